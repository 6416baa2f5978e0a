/*
 * Binds a flat list of OAContactsMultipleItem rows, and each row's type chooses its layout.
 * Contacts (2) get the contact layout with an avatar, types 3 and 5 get the letter layout, and all
 * others get the department layout. Every click goes to one listener: row taps for all types but 3
 * and 5, next-level taps for types 1 and 4, and more taps on the arrow of type 4. Callers replace
 * rows with setData, or change item statuses and redraw.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the contacts picker: departments and labels (type 1, 4) open a level, contacts (2)
 * can be picked, letters (5) head the contacts. selectType 1 picks one, 2 picks many; the
 * current type is the kind of level shown (1 department, 2 label).
 */
public class OAContactSelectAdapter extends RecyclerView.Adapter<OAContactSelectAdapter.Holder> {
    private final int mSelectType;
    /**
     * The kind of level being shown; department rows show a check mark only while this is 1.
     */
    private int mCurrentType = 1;
    private List<OAContactsMultipleItem> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(OAContactsMultipleItem item, int index);

        void onNextClick(OAContactsMultipleItem item, int index);

        void onMoreClick(OAContactsMultipleItem item, int index);
    }

    public OAContactSelectAdapter(int selectType) {
        mSelectType = selectType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCurrentType(int currentType) {
        mCurrentType = currentType;
    }

    public void setData(List<OAContactsMultipleItem> list) {
        // The caller's list is kept as it is, so status changes the caller makes on its items show
        // after notifyDataSetChanged; null becomes an empty list.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<OAContactsMultipleItem> getList() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type is its view type, and onCreateViewHolder maps that type to a layout.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 shares the letter layout, and its text comes from the department title.
        int layout = viewType == 2 ? R.layout.item_oa_contacts_select_contact
                : viewType == 5 || viewType == 3 ? R.layout.item_oa_contacts_letter : R.layout.item_oa_contacts_select_department;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OAContactsMultipleItem item = mList.get(position);
        switch (item.getType()) {
            case 1:
                holder.tvName.setText(item.getOrganizationDTO() == null ? "" : item.getOrganizationDTO().getName());
                break;
            case 2:
                OrganizationMemberDetailDTO dto = item.getContactDTO();
                holder.tvName.setText(dto == null ? "" : dto.getContactName());
                // The avatar view is looked up in every layout, so it is null where a layout lacks
                // it.
                if (holder.civAvatar != null) {
                    RequestManager.applyPortrait(holder.civAvatar, R.drawable.user_avatar_icon, dto == null ? null : dto.getAvatar());
                }
                break;
            case 3:
                holder.tvName.setText(item.getDepartmentTitle() == null ? "" : item.getDepartmentTitle().getName());
                break;
            case 4:
                holder.tvName.setText(item.getLabelDTO() == null ? "" : item.getLabelDTO().getName());
                break;
            default:
                holder.tvName.setText(item.getLetterStr());
                break;
        }
        if (holder.statusView != null) {
            // Only a multiple pick shows check marks, on contacts and on departments.
            holder.statusView.setVisibility(mSelectType == 2 && (item.getType() == 2 || item.getType() == 1 && mCurrentType == 1) ? View.VISIBLE : View.GONE);
            // The status is set even while hidden, so a recycled view doesn't keep an older state.
            holder.statusView.setStatus(item.getSelectStatus());
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, because rows can shift after binding;
            // -1 means the row has no position and the tap is dropped.
            int index = holder.getAdapterPosition();
            if (mListener != null && index >= 0 && item.getType() != 5 && item.getType() != 3) {
                mListener.onItemClick(item, index);
            }
        });
        if (holder.nextLevel != null) {
            // departments and labels open their next level
            holder.nextLevel.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (mListener != null && index >= 0 && (item.getType() == 1 || item.getType() == 4)) {
                    mListener.onNextClick(item, index);
                }
            });
        }
        // Only label rows get the more action on their arrow.
        if (holder.ivArrow != null && item.getType() == 4) {
            holder.ivArrow.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (mListener != null && index >= 0) {
                    mListener.onMoreClick(item, index);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * findViewById leaves a view null when the inflated layout lacks it; the bind code checks the
     * views that only some layouts have.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        CircleImageView civAvatar;
        OAContactsStatusView statusView;
        View nextLevel;
        View ivArrow;

        Holder(View itemView) {
            super(itemView);
            nextLevel = itemView.findViewById(R.id.ll_next_level);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvName = itemView.findViewById(R.id.tv_name);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            statusView = itemView.findViewById(R.id.oa_status_view);
        }
    }
}
