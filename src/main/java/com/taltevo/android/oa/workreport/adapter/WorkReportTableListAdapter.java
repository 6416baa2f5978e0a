/*
 * Backs a RecyclerView of WorkReportDTO rows drawn as spaced cards. Each row gets side margins,
 * the first row gets extra space above it and the last row gets extra space below it.
 * onBindViewHolder fills the holder, stores the position as the view tag for the shared
 * MildClickListener, and then sets the margins from the position and the list size. setData
 * replaces or appends items without notifying, so the caller must refresh the RecyclerView.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.workreport.holder.WorkReportTableListHolder;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.officeauto.rest.workReport.WorkReportDTO;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 工作汇报表格列表adapter
 * */

public class WorkReportTableListAdapter extends RecyclerView.Adapter {

    private static final String TAG = WorkReportTableListAdapter.class.getSimpleName();

    private List<WorkReportDTO> mList;

    /**
     * Shared by all rows; it reads back the position tag written in onBindViewHolder.
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (mOnWorkReportTableListItemClickListener != null) {
                mOnWorkReportTableListItemClickListener.onWorkReportTableListItemClick(v, (int) v.getTag());
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row RecyclerView layout
        // params, which extend MarginLayoutParams, so setMargins can apply to it.
        WorkReportTableListHolder holder = new WorkReportTableListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_table_list, parent, false));
        holder.itemView.setOnClickListener(mildClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkReportTableListHolder tableHolder = (WorkReportTableListHolder) holder;
        tableHolder.itemView.setTag(position);
        tableHolder.bindData(mList.get(position));

        // Margins are set again on every bind because a recycled view keeps those of its previous
        // position. For example, with 3 items, position 0 gets an 8dp top margin, position 2 gets
        // an 8dp bottom margin and position 1 gets neither, and all three get 12dp on both sides.
        boolean isLast = position == mList.size() - 1;
        boolean isFirst = position == 0;

        int viewSpaceHeight = DensityUtils.dp2px(TaltevoApp.getContext(), 8);
        int rightLeftBottomMargin =  DensityUtils.dp2px(TaltevoApp.getContext(), 12);

        // The first check wins, so in a one-item list the only row gets the top spacing and no
        // bottom spacing.
        if (isFirst)
            setMargins(holder.itemView, rightLeftBottomMargin, viewSpaceHeight, rightLeftBottomMargin, 0);
        else if (isLast)
            setMargins(holder.itemView, rightLeftBottomMargin, 0, rightLeftBottomMargin, viewSpaceHeight);
        else
            setMargins(holder.itemView, rightLeftBottomMargin, 0, rightLeftBottomMargin, 0);
    }

    /**
     * Leaves the view unchanged when its params carry no margins; requestLayout makes the new
     * margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Returns null for a missing list or an out-of-range index instead of throwing.
     */
    public WorkReportDTO getItem(int position) {
        if (mList == null) {
            return null;
        }
        if (mList.size() <= position || (position < 0)) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * True replaces the list with the given one, null included, while false appends the items and
     * ignores null; neither path calls notifyDataSetChanged.
     */
    public void setData(List<WorkReportDTO> list, boolean notifyDataSetChanged) {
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

    public void setData(List<WorkReportDTO> list) {
        setData(list, true);
    }

    public interface OnWorkReportTableListItemClickListener {
        void onWorkReportTableListItemClick(View view, int position);
    }

    private OnWorkReportTableListItemClickListener mOnWorkReportTableListItemClickListener;

    public void setOnWorkReportTableListItemClickListener(OnWorkReportTableListItemClickListener listener) {
        this.mOnWorkReportTableListItemClickListener = listener;
    }
}
