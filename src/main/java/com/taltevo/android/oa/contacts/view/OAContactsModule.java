/*
 * Shows rows in a RecyclerView and keeps its own copy of them in mList, which both the adapter and
 * the letter index read. The view is inflated lazily on the first getView, and setData calls
 * getView itself, so callers may pass data first. Each index letter scrolls to the position of one
 * type 5 row. Row and search clicks reach the host through the two listener interfaces, read at
 * click time, so they may be set before or after the view exists.
 */
package com.taltevo.android.oa.contacts.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise contacts list: a search bar, departments, labels and contacts under letter
 * headers, and an index bar of those letters to jump with.
 */
public class OAContactsModule {
    private final Activity mActivity;
    private final ContactViewType mViewType;
    private View mView;
    private View mSearchBar;
    private RecyclerView mRecyclerView;
    private ViewGroup mIndexBar;
    /**
     * Filled by copying in setData, so later edits to the caller's list don't show until setData
     * is called again.
     */
    private final List<OAContactsMultipleItem> mList = new ArrayList<>();
    private final Adapter mAdapter = new Adapter();
    /**
     * Starts false, so the index bar stays hidden until setIndexBarVisibility(true).
     */
    private boolean mIndexBarVisible;
    private OnItemListener mOnItemListener;
    private OnSearchClickListener mOnSearchClickListener;

    public interface OnItemListener {
        void onItemClick(OAContactsMultipleItem item);

        void onCallClick(OAContactsMultipleItem item);
    }

    public interface OnSearchClickListener {
        void onSearchClick(View v);
    }

    public OAContactsModule(Activity activity, ContactViewType viewType) {
        mActivity = activity;
        mViewType = viewType;
    }

    public View getView() {
        // Inflates and wires everything once; later calls return the same view.
        if (mView == null) {
            // No parent is given, so the caller attaches the returned view.
            mView = LayoutInflater.from(mActivity).inflate(R.layout.layout_oa_contacts_module, null, false);
            mSearchBar = mView.findViewById(R.id.ll_search_bar);
            mRecyclerView = mView.findViewById(R.id.recycler_view);
            mIndexBar = mView.findViewById(R.id.ll_index_bar);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setAdapter(mAdapter);
            mSearchBar.setOnClickListener(v -> {
                if (mOnSearchClickListener != null) {
                    mOnSearchClickListener.onSearchClick(v);
                }
            });
            updateIndexBar();
        }
        return mView;
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        // mIndexBar is null until getView runs, so before that the flag is only stored and getView
        // applies it.
        if (mView != null) {
            updateIndexBar();
        }
    }

    /**
     * @param list rows to show
     * @param isTop whether this is the top level; only it has the search bar
     */
    public void setData(List<OAContactsMultipleItem> list, boolean isTop) {
        // A null list clears the rows rather than keeping the old ones.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        getView();
        mSearchBar.setVisibility(isTop ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        updateIndexBar();
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mOnSearchClickListener = listener;
    }

    private void updateIndexBar() {
        // Old letters are removed first, so repeated calls don't stack duplicates.
        mIndexBar.removeAllViews();
        mIndexBar.setVisibility(mIndexBarVisible ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mList.size(); i++) {
            OAContactsMultipleItem item = mList.get(i);
            // Only type 5 rows become letters; e.g. rows [title, header A, contact, header B] give
            // A at position 1 and B at position 3.
            if (item.getType() != 5) {
                continue;
            }
            // The position is fixed when the bar is built, so the bar must be rebuilt whenever
            // mList changes, as setData does.
            final int position = i;
            TextView letter = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_oa_contacts_index_letter, mIndexBar, false);
            letter.setText(item.getLetterStr());
            // Offset 0 puts the header at the top of the list, not just somewhere in view; the
            // cast relies on the LinearLayoutManager set in getView.
            letter.setOnClickListener(v -> ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0));
            mIndexBar.addView(letter);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemViewType(int position) {
            // The row type is the view type, so holders are recycled only between rows of the same
            // type.
            return mList.get(position).getType();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 2 gets the contact layout, 3 and 5 the letter layout, and any other value the
            // department layout.
            int layout = viewType == 2 ? R.layout.item_oa_contacts_contact
                    : viewType == 5 || viewType == 3 ? R.layout.item_oa_contacts_letter : R.layout.item_oa_contacts_select_department;
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            OAContactsMultipleItem item = mList.get(position);
            // Hidden on every bind; the field is null in layouts without the status view.
            if (holder.statusView != null) {
                holder.statusView.setVisibility(View.GONE);
            }
            switch (item.getType()) {
                case 1:
                    holder.tvName.setText(item.getOrganizationDTO() == null ? "" : item.getOrganizationDTO().getName());
                    break;
                case 2:
                    OrganizationMemberDetailDTO dto = item.getContactDTO();
                    holder.tvName.setText(dto == null ? "" : dto.getContactName());
                    RequestManager.applyPortrait(holder.civAvatar, R.drawable.user_avatar_icon, dto == null ? null : dto.getAvatar());
                    boolean call = mViewType == ContactViewType.ENTERPRISECONTACT_WITH_CALL;
                    // Only the ENTERPRISECONTACT_WITH_CALL view type shows the call button, though
                    // its listener is set on every bind.
                    holder.ivCall.setVisibility(call ? View.VISIBLE : View.GONE);
                    holder.ivCall.setOnClickListener(v -> {
                        if (mOnItemListener != null) {
                            mOnItemListener.onCallClick(item);
                        }
                    });
                    // Set on every bind because a recycled holder keeps the previous row's
                    // visibility.
                    holder.divider.setVisibility(item.isHideDivide() ? View.GONE : View.VISIBLE);
                    break;
                case 3:
                    holder.tvName.setText(item.getDepartmentTitle() == null ? "" : item.getDepartmentTitle().getName());
                    break;
                case 4:
                    holder.tvName.setText(item.getLabelDTO() == null ? "" : item.getLabelDTO().getName());
                    break;
                default:
                    // Type 5 and any type not matched above show letterStr.
                    holder.tvName.setText(item.getLetterStr());
                    break;
            }
            // The lambda captures this bind's item, so a recycled holder always reports the row it
            // now shows.
            holder.itemView.setOnClickListener(v -> {
                // Letter and title rows (5 and 3) ignore clicks.
                if (mOnItemListener != null && item.getType() != 5 && item.getType() != 3) {
                    mOnItemListener.onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Ids missing from the inflated layout leave their field null, which is why statusView is
     * checked before use.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        CircleImageView civAvatar;
        View ivCall;
        View divider;
        OAContactsStatusView statusView;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            ivCall = itemView.findViewById(R.id.iv_call);
            divider = itemView.findViewById(R.id.divider);
            statusView = itemView.findViewById(R.id.oa_status_view);
        }
    }
}
