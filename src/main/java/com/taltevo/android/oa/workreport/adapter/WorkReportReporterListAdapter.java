/*
 * Backs a RecyclerView of work reports from reporters, with one fixed row per WorkReportValDTO.
 * Each bound row stores its position as the view tag, and a shared MildClickListener reads that
 * tag back to report clicks to the registered listener. setData replaces or appends entries, and
 * removeReport deletes one entry by its two ids. None of these methods notify the RecyclerView, so
 * the caller must refresh it after changing the data.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.holder.WorkReportReporterListHolder;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 工作汇报汇报人列表adapter
 * */

public class WorkReportReporterListAdapter extends RecyclerView.Adapter {

    private static final String TAG = WorkReportReporterListAdapter.class.getSimpleName();

    private List<WorkReportValDTO> mList;

    /**
     * One instance serves every row, and it reports the position stored by the row's last bind.
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (mOnWorkReportReporterListItemClickListener != null) {
                mOnWorkReportReporterListItemClickListener.onOnWorkReportReporterListItemClick(v, (int) v.getTag());
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkReportReporterListHolder holder = new WorkReportReporterListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_reporter_list, null));
        holder.itemView.setOnClickListener(mildClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkReportReporterListHolder reporterHolder = (WorkReportReporterListHolder) holder;
        // The tag is reset on each bind because a recycled view keeps the position of its previous
        // item.
        reporterHolder.itemView.setTag(position);
        reporterHolder.bindData(mList.get(position));
        reporterHolder.showDivider();
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Returns null for a missing list or an index outside 0..size-1, for example -1, instead of
     * throwing.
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
     * Returns the live list when one is set, so edits reach the adapter; otherwise the new empty
     * list is not connected to the adapter.
     */
    public List<WorkReportValDTO> getData() {
        if (mList == null) {
            return new ArrayList<>();
        }
        return mList;
    }

    /**
     * True adopts the given list as it is, including null, while false appends its items and skips
     * a null list; neither path notifies the RecyclerView.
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

    public interface OnWorkReportReporterListItemClickListener {
        void onOnWorkReportReporterListItemClick(View view, int position);
    }

    private OnWorkReportReporterListItemClickListener mOnWorkReportReporterListItemClickListener;

    public void setOnWorkReportReciverListItemClickListener(OnWorkReportReporterListItemClickListener listener) {
        this.mOnWorkReportReporterListItemClickListener = listener;
    }

    /**
     * Finds the first entry whose report id and report value id both match, removes it and returns
     * it, or returns null when nothing matches or no list is set. Afterwards the caller must
     * notify the adapter, because the positions stored in row tags no longer line up with the
     * list.
     */
    public WorkReportValDTO removeReport(long reportId, long reportValId) {

        WorkReportValDTO dto = null;

        if(mList != null) {
            for(WorkReportValDTO valDto : mList) {
                long valReportId = valDto.getReportId();
                long valReportValId = valDto.getReportValId();

                if(reportId == valReportId && reportValId == valReportValId) {
                    dto = valDto;
                    // Breaking right after the removal keeps the for-each iterator from moving on
                    // over the changed list.
                    mList.remove(valDto);
                    break;
                }
            }
        }


        return dto;
    }
}
