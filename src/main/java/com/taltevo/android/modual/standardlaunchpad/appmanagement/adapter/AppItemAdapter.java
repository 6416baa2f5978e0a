/*
 * Fills an app grid with one cell per AppDTO, each showing an icon, a name and an edit badge that
 * is visible only in manage mode. The badge picture comes from the id list the owner passes in,
 * which is kept by reference, so ids the owner adds or removes show at the next getView. getView
 * recycles views and caches an ItemViewHolder in each view's tag. The holder remembers the app and
 * position it last bound and passes them to OnItemClickListener when its container is clicked.
 * setManageEnable only stores the flag, so the owner has to notify before cells redraw.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.launchpad.navigator.SpanVariableGridView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundRectangleImageView;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.launchpadbase.AppDTO;

import java.util.ArrayList;
import java.util.List;

public class AppItemAdapter extends ArrayAdapter<AppDTO> implements SpanVariableGridView.CalculateChildrenPosition {
    private static final String TAG = AppItemAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mLayoutInflater = null;
    private OnItemClickListener mOnItemClickListener;
    private boolean mManageEnable = false;
    /**
     * 0 means getView applies no background, so a fully transparent colour can't be set through
     * this field.
     */
    private int mBgColor = 0;
    private List<Long> mSelectedItemIds = new ArrayList<>();
    /**
     * True for the grid of already chosen apps, where selected cells get the delete badge instead
     * of the picked badge.
     */
    private boolean mIsAppAddToLaunchpad = false;

    public AppItemAdapter(Context context, List<AppDTO> objects, List<Long> selectedItemIds) {
        this(context, objects, selectedItemIds, 0);
    }

    public AppItemAdapter(Context context, List<AppDTO> objects, List<Long> selectedItemIds, int bgColor) {
        super(context, R.layout.grid_item_app_management, objects);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Kept by reference, not copied, so it follows the owner's selection.
        this.mSelectedItemIds = selectedItemIds;
        setBgColor(bgColor);
    }

    public void setIsAppAddToLaunchpad(boolean isAppAddToLaunchpad) {
        this.mIsAppAddToLaunchpad = isAppAddToLaunchpad;
    }

    /**
     * Only stores the flag; cells change at their next getView, so callers notify afterwards.
     */
    public void setManageEnable(boolean manageEnable) {
        this.mManageEnable = manageEnable;
    }

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private class ItemViewHolder {
        public View view;
        public TextView itemDescription;
        public RoundRectangleImageView itemIcon;
        public LinearLayout layoutEdit;
        public ImageView imgAddable;
        public AppDTO item;
        public int position;
        public RelativeLayout layoutContainer;

        ItemViewHolder(View convertView) {
            this.view = convertView;

            itemDescription = (TextView) convertView.findViewById(R.id.tv_desc);
            itemIcon = (RoundRectangleImageView) convertView.findViewById(R.id.img);
            itemIcon.setConfig(new NetworkImageView.Config(1));
            layoutContainer = (RelativeLayout) convertView.findViewById(R.id.layout_container);
            layoutEdit = (LinearLayout) convertView.findViewById(R.id.layout_edit);
            imgAddable = (ImageView) convertView.findViewById(R.id.img_addable);
            if (itemDescription != null) {
                // 居中
                itemDescription.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            layoutContainer.setOnClickListener(mildClickListener);
        }

        /**
         * Reads item and position when the click happens, so a recycled view reports what it was
         * last bound to.
         */
        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, item);
                }
            }
        };

        public void bindData(AppDTO appDTO, int position) {
            this.item = appDTO;
            itemDescription.setText(this.item.getName());
            this.position = position;

            // The edit layout holding the badge is shown only in manage mode.
            layoutEdit.setVisibility(mManageEnable ? View.VISIBLE : View.GONE);
            RequestManager.applyPortrait(itemIcon, R.drawable.uikit_default_icon, appDTO.getIconUrl());

            // Badge choice: a selected app shows delete in the chosen-apps grid and picked
            // elsewhere, and an unselected app shows add.
            if (isAppSelected(this.item)) {
                if (mIsAppAddToLaunchpad) {
                    imgAddable.setBackgroundResource(R.drawable.launchpad_all_edit_delete_icon);
                } else {
                    imgAddable.setBackgroundResource(R.drawable.launchpad_all_edit_picked);
                }

            } else {
                imgAddable.setBackgroundResource(R.drawable.launchpad_all_edit_add_icon);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.grid_item_app_management, parent, false);
        }

        // On every call, recycled views included, the view's current params are wrapped in
        // SpanVariableGridView params with span 1, so each app takes a single span.
        SpanVariableGridView.LayoutParams lp = new SpanVariableGridView.LayoutParams(convertView.getLayoutParams());
        lp.span = 1;
        convertView.setLayoutParams(lp);

        if (mBgColor != 0) {
            convertView.setBackgroundColor(mBgColor);
        }
        view = convertView;

        ItemViewHolder holder = getHolder(view);
        AppDTO appDTO = getItem(position);
        holder.bindData(appDTO, position);
        return view;
    }

    public ItemViewHolder getHolder(View view) {
        // The holder is made once per inflated view and kept in its tag, so its findViewById
        // lookups run only on first use.
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * The grid's position callback is accepted and ignored.
     */
    @Override
    public void onCalculatePosition(View gridItem, int visualPosition, int column, int span) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, AppDTO appDTO);
    }

    private boolean isAppSelected(AppDTO appDTO) {

        // A null app, an app without an id, or a null id list counts as not selected; otherwise
        // the boxed id is matched by value.
        if (mSelectedItemIds != null && appDTO != null && appDTO.getItemId() != null) {
            long itemId = appDTO.getItemId();
            return mSelectedItemIds.contains(itemId);
        }

        return false;
    }
}
