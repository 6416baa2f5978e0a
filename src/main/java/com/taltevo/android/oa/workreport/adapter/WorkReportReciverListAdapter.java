/*
 * Backs a RecyclerView of received work report entries, with one fixed row layout per
 * WorkReportValDTO. When a row is bound, its position is stored as the view tag. A single shared
 * MildClickListener reads that tag back and passes the clicked position to the registered
 * listener. setData replaces or appends data but never notifies the RecyclerView, so callers must
 * trigger the refresh themselves.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.holder.WorkReportReciverListHolder;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 工作汇报接收列表adapter
 * */

public class WorkReportReciverListAdapter extends RecyclerView.Adapter {

    private static final String TAG = WorkReportReciverListAdapter.class.getSimpleName();

    private List<WorkReportValDTO> mList;

    /**
     * One instance serves all rows, and the clicked position comes from the tag set in
     * onBindViewHolder, so it is the row's position at its last bind.
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (mOnWorkReportTableListItemClickListener != null) {
                mOnWorkReportTableListItemClickListener.onWorkReportReciverListItemClick(v, (int) v.getTag());
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkReportReciverListHolder holder = new WorkReportReciverListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_reciver_list, null));
        holder.itemView.setOnClickListener(mildClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkReportReciverListHolder reciverHolder = (WorkReportReciverListHolder) holder;
        // This must run on every bind, because a recycled view still carries the tag of its
        // previous position.
        reciverHolder.itemView.setTag(position);
        reciverHolder.bindData(mList.get(position));
        reciverHolder.showDivider();
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Returns null instead of throwing when no list is set or the index lies outside 0..size-1,
     * for example position 5 in a 5-item list.
     */
    public WorkReportValDTO getItem(int position) {
        if (mList == null) {
            return null;
        }
        if (mList.size() <= position || (position < 0)) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * Returns the adapter's own list, so changes made to it show up in the adapter; when no list
     * is set, the empty list returned is not connected to the adapter.
     */
    public List<WorkReportValDTO> getData() {
        if (mList == null) {
            return new ArrayList<>();
        }
        return mList;
    }

    /**
     * The flag chooses between replacing and appending. True adopts the given list, null included,
     * while false appends its items and ignores null. Neither branch calls notifyDataSetChanged.
     */
    public void setData(List<WorkReportValDTO> list, boolean notifyDataSetChanged) {
        if (notifyDataSetChanged) {
            mList = list;
        } else {
            if (list == null)
                return;

            if (mList == null)
                mList = new ArrayList<>();

            mList.addAll(list);
        }
    }

    public void setData(List<WorkReportValDTO> list) {
        setData(list, true);
    }

    public interface OnWorkReportReciverListItemClickListener {
        void onWorkReportReciverListItemClick(View view, int position);
    }

    private OnWorkReportReciverListItemClickListener mOnWorkReportTableListItemClickListener;

    public void setOnWorkReportReciverListItemClickListener(OnWorkReportReciverListItemClickListener listener) {
        this.mOnWorkReportTableListItemClickListener = listener;
    }
}
