/*
 * Lists the goods of a relocation request and opens an image preview when one of them is tapped.
 * The request arrives as a JSON string in the fragment arguments, put there by actionActivity and
 * parsed back by parseArgument. initialize then builds the RecyclerView and its nested Adapter,
 * attaches the click handler and hands the request's items to the adapter. Each ViewHold shows one
 * item's name, quantity and picture, and forwards taps to the adapter's listener.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.OAMildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.relocation.AttachmentDescriptor;
import com.taltevo.rest.relocation.RelocationRequestDTO;
import com.taltevo.rest.relocation.RelocationRequestItemDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RelocationGoodsListFragment extends BaseFragment {
    /**
     * Arguments key shared by actionActivity, which writes it, and parseArgument, which reads it.
     */
    private static final String RELOCATION_REQUEST_DTO = "RelocationRequestDTO";

    private RecyclerView mRvList;

    private Adapter mAdapter;

    /**
     * Stays null when the arguments hold no request, and the list then shows no rows.
     */
    private RelocationRequestDTO mDTO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relocaiton_goods_list, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    /**
     * The order matters. parseArgument fills mDTO, and initView creates mAdapter, which
     * initListener and initData both dereference. The listener is set before initData binds any
     * rows, because each holder only picks up the listener when it is bound.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        // Builds one Image for every item, not just the tapped one, so the preview can page
        // through all the goods starting at the tapped row.
        mAdapter.setOnItemClickListener((dto, position) -> {
            List<RelocationRequestItemDTO> list = mAdapter.getList();
            ArrayList<Image> images = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(list)) {
                int index = 0;
                for (RelocationRequestItemDTO d : list) {
                    Image image = new Image();
                    image.fileName = d.getItemName();
                    // index follows list order and every item is added, even one without a
                    // picture, so the adapter position lines up with the image index. For example,
                    // items [A without attachment, B with a URL] give images 0 and 1, and tapping
                    // B passes position 1 with B's URL.
                    image.index = index++;
                    AttachmentDescriptor attachment = d.getAttachment();
                    // urlPath is left unset when there is no attachment or when its URL is empty.
                    if (attachment != null && !TextUtils.isEmpty(attachment.getContentUrl())) {
                        image.urlPath = attachment.getContentUrl();
                    }
                    images.add(image);
                }
            }
            AlbumPreviewActivity.activeActivity(getContext(), images, position);
        });
    }

    private void parseArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The empty-string default means a missing key and an empty value are both skipped.
            String json = arguments.getString(RELOCATION_REQUEST_DTO, "");
            if (!TextUtils.isEmpty(json)) {
                mDTO = GsonHelper.fromJson(json, RelocationRequestDTO.class);
            }
        }
    }

    private void initView() {
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mAdapter = new Adapter();
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setAdapter(mAdapter);
        setTitle(R.string.view_relocation_title);
    }

    private void initData() {
        if (mDTO != null) {
            List<RelocationRequestItemDTO> items = mDTO.getItems();
            mAdapter.setList(items);
        }
    }

    /**
     * A null dto leaves the key absent, which the launched fragment reads as no request, so it
     * shows no rows.
     */
    public static void actionActivity(Context context, RelocationRequestDTO dto) {
        Bundle args = new Bundle();
        if (dto != null) {
            args.putString(RELOCATION_REQUEST_DTO, GsonHelper.toJson(dto));
        }
        FragmentLaunch.launch(context, RelocationGoodsListFragment.class.getName(), args);
    }

    public static class Adapter extends RecyclerView.Adapter {

        /**
         * May be null until setList is called, and getItemCount treats null as zero rows.
         */
        private List<RelocationRequestItemDTO> list;

        private OnItemClickListener listener;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.relocation_goods_list_item, parent, false);
            return new ViewHold(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHold) {
                ViewHold viewHold = (ViewHold) holder;
                viewHold.bindData(list.get(position), position);
                // The listener is set again on every bind because holders are recycled and are
                // created without one.
                viewHold.setOnItemClickListener(listener);
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Keeps the caller's list reference, which getList hands to the click handler, and redraws
         * every row.
         */
        public void setList(List<RelocationRequestItemDTO> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public List<RelocationRequestItemDTO> getList() {
            return list;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(RelocationRequestItemDTO dto, int position);
        }
    }

    public static class ViewHold extends RecyclerView.ViewHolder {
        private final Context mContext;
        private final RoundedNetworkImageView mLogo;
        private final TextView mTvName;
        private final TextView mTvNum;
        private Adapter.OnItemClickListener listener;
        private RelocationRequestItemDTO dto;
        /**
         * dto and position hold the values from the last bind. The click handler reads them at
         * click time, so a recycled holder reports the item it currently shows.
         */
        private int position;

        public ViewHold(View view) {
            super(view);
            mContext = view.getContext();
            mLogo = (RoundedNetworkImageView) view.findViewById(R.id.logo);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            view.setOnClickListener(new OAMildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (ViewHold.this.listener != null) {
                        ViewHold.this.listener.onItemClick(ViewHold.this.dto, ViewHold.this.position);
                    }
                }
            });
        }

        public void bindData(RelocationRequestItemDTO dto, int position) {
            this.dto = dto;
            this.position = position;
            AttachmentDescriptor attachment = dto.getAttachment();
            // A missing attachment gives an empty URL, and a null item quantity is shown as 0.
            String url = attachment == null ? "" : attachment.getContentUrl();
            int number = dto.getItemQuantity() == null ? 0 : dto.getItemQuantity();
            String name = dto.getItemName();
            mTvName.setText(name);
            mTvNum.setText(mContext.getString(R.string.relocation_goods_num_format, number));
            RequestManager.applyPortrait(mLogo, R.drawable.uikit_default_icon, url);
        }

        public void setOnItemClickListener(Adapter.OnItemClickListener listener) {
            this.listener = listener;
        }
    }

}
