/*
 * Binds one level of departments to a single row layout, showing each item's selected status only
 * for multiple picks (selectType 2). Row taps and next-level taps both go to the listener with the
 * item and its adapter position at click time. The list passed to setList is kept rather than
 * copied, so the caller can change statuses on its items and redraw.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * Departments of one level in the department picker, each with its pick status when many can
 * be picked (selectType 2).
 */
public class OAContactsDepartmentSelectAdapter extends RecyclerView.Adapter<OAContactsDepartmentSelectAdapter.Holder> {
    private final int mSelectType;
    /**
     * Replaced by setList, and returned by getList as this same instance.
     */
    private List<OAContactsDepartmentSelectItem> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(OAContactsDepartmentSelectItem item, int position);

        void onNextClick(OAContactsDepartmentSelectItem item, int position);
    }

    public OAContactsDepartmentSelectAdapter(int selectType) {
        mSelectType = selectType;
    }

    public void setOnItemClikcListern(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<OAContactsDepartmentSelectItem> getList() {
        return mList;
    }

    public void setList(List<OAContactsDepartmentSelectItem> list) {
        // Null becomes an empty list, so getItemCount and getList never see null.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_contacts_select_department, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OAContactsDepartmentSelectItem item = mList.get(position);
        holder.tvName.setText(item.getOrganizationDTO() == null ? "" : item.getOrganizationDTO().getName());
        // The status view is used without a null check, so the department layout must contain it.
        holder.statusView.setVisibility(mSelectType == 2 ? View.VISIBLE : View.GONE);
        // The status is set even while hidden, so a recycled row doesn't show the previous item's
        // state.
        holder.statusView.setStatus(item.getSelectedStatus());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time; -1 means the row has no position, and the tap is
            // ignored.
            if (mListener != null && holder.getAdapterPosition() >= 0) {
                mListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
        // The next-level view is looked up by id and may be null, so its listener is attached only
        // when it exists.
        if (holder.nextLevel != null) {
            holder.nextLevel.setOnClickListener(v -> {
                if (mListener != null && holder.getAdapterPosition() >= 0) {
                    mListener.onNextClick(item, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        OAContactsStatusView statusView;
        View nextLevel;

        Holder(View itemView) {
            super(itemView);
            nextLevel = itemView.findViewById(R.id.ll_next_level);
            tvName = itemView.findViewById(R.id.tv_name);
            statusView = itemView.findViewById(R.id.oa_status_view);
        }
    }
}
