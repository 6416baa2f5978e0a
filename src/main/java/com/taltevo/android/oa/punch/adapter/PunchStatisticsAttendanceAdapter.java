/*
 * Shows attendance status statistics as cells that all share one layout. Each holder gets an item
 * type that marks the first and third cells of the final group of three, worked out from the
 * position and the list size. setDatas replaces the list and refreshes everything, and each cell
 * gets the click listener on every bind.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatisticsAttendanceHolder;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;

import java.util.List;

public class PunchStatisticsAttendanceAdapter extends RecyclerView.Adapter {

    private List<PunchStatusStatisticsItemDTO> list;
    private PunchStatisticsAttendanceHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_statistics_item, parent, false);
        return new PunchStatisticsAttendanceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PunchStatisticsAttendanceHolder) {
            // The total count is needed because the marked cells depend on it.
            int itemType = getItemTypeByPosition(position, getItemCount());
            ((PunchStatisticsAttendanceHolder) holder).bindData(list.get(position), itemType);
            ((PunchStatisticsAttendanceHolder) holder).setOnItemClickListener(listener);
        }
    }

    /**
     * Finds where the final group of three starts: a count that divides by 3 has a full last group
     * of three. With 5 items: remainder 2, leftPosition 3, so position 3 gives 1, position 5 is
     * out of range, and position 4 gives 0. With 9 items: positions 6 and 8 give 1 and 2.
     */
    private int getItemTypeByPosition(int position, int itemCount) {
        int remainder = itemCount % 3;
        if (remainder <= 0) {
            remainder = 3;
        }
        int leftPosition = itemCount - remainder;
        if (position == leftPosition) {
            return 1;
        }
        if (position == leftPosition + 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    /**
     * Stores the list by reference; a null list makes getItemCount return 0.
     */
    public void setDatas(List<PunchStatusStatisticsItemDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PunchStatisticsAttendanceHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
