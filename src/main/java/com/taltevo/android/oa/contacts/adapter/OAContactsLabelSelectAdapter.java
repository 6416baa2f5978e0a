/*
 * Keeps a flat list in which a group row (type 1) is followed by its labels (type 2) while the
 * group is expanded. The caller expands a group with addData right after it and collapses it with
 * removeData over the same span. Both methods notify the changed range and rebind every row after
 * it. Group rows turn their arrow 90 degrees when expanded. Label rows send check taps to
 * onCheckClick, and any row tap goes to onItemClick.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * Label groups (type 1, expandable) and their labels (type 2) in the label picker.
 */
public class OAContactsLabelSelectAdapter extends RecyclerView.Adapter<OAContactsLabelSelectAdapter.Holder> {
    private final int mSelectType;
    private List<OAContactsSelectLabel> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(OAContactsSelectLabel item);

        void onCheckClick(OAContactsSelectLabel item);
    }

    public OAContactsLabelSelectAdapter(int selectType) {
        mSelectType = selectType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<OAContactsSelectLabel> getlist() {
        return mList;
    }

    public void setList(List<OAContactsSelectLabel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** Inserts the labels of an expanded group after it. */
    public void addData(List<OAContactsSelectLabel> list, int position) {
        // For example, a group at position 2 with three labels expands with position 3: rows 3 to
        // 5 are inserted, and rows from 3 to the end are rebound.
        mList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
        // Rows after the insert point move down, so they are rebound and any positions they show
        // stay current.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    /** Removes the labels of a collapsed group. */
    public void removeData(int position, int count) {
        // The end is clamped to the list size, so a count past the end removes only what exists.
        // For example, position 5 with count 4 on 7 rows removes rows 5 and 6; an empty span
        // changes nothing.
        int end = Math.min(mList.size(), position + count);
        if (position >= end) {
            return;
        }
        // Clearing the sublist view removes those rows from mList itself.
        mList.subList(position, end).clear();
        notifyItemRangeRemoved(position, end - position);
        notifyItemRangeChanged(position, mList.size() - position);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Group rows have their own layout, and labels reuse the department row layout.
        int layout = viewType == 1 ? R.layout.item_oa_contacts_label_group : R.layout.item_oa_contacts_select_department;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OAContactsSelectLabel item = mList.get(position);
        if (item.getType() == 1) {
            holder.tvName.setText(item.getGroupDTO() == null ? "" : item.getGroupDTO().getName());
            if (holder.ivArrow != null) {
                holder.ivArrow.setRotation(item.isExpand() ? 90 : 0);
            }
        } else {
            holder.tvName.setText(item.getLabelDTO() == null ? "" : item.getLabelDTO().getName());
            // Only label rows touch the status view, and it shows only for multiple picks.
            holder.statusView.setVisibility(mSelectType == 2 ? View.VISIBLE : View.GONE);
            holder.statusView.setStatus(item.getSelectStatus());
            // The check has its own listener, so tapping it reports onCheckClick instead of the
            // row's onItemClick.
            holder.statusView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCheckClick(item);
                }
            });
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        View ivArrow;
        OAContactsStatusView statusView;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            statusView = itemView.findViewById(R.id.oa_status_view);
        }
    }
}
