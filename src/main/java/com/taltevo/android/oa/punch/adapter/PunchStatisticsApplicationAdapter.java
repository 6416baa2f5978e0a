/*
 * Lays out punch exception request statistics as cells that all use one layout. Each bind tells
 * the holder, through an item type, whether the cell is the first or third of the final group of
 * three; the value comes from the item's position and the total count. Data and the click listener
 * come through setDatas and setOnItemClickListener.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatisticsApplicationHolder;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;

import java.util.List;

public class PunchStatisticsApplicationAdapter extends RecyclerView.Adapter {

    private List<PunchExceptionRequestStatisticsItemDTO> list;
    private PunchStatisticsApplicationHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_statistics_item, parent, false);
        return new PunchStatisticsApplicationHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PunchStatisticsApplicationHolder) {
            // Uses the full count, because the final group of three depends on how many items
            // there are.
            int itemType = getItemTypeByPosition(position, getItemCount());
            ((PunchStatisticsApplicationHolder) holder).bindData(list.get(position), itemType);
            ((PunchStatisticsApplicationHolder) holder).setOnItemClickListener(listener);
        }
    }

    /**
     * Returns 1 for the first cell of the final group of three and 2 for its third, otherwise 0.
     * With 6 items: remainder 0 becomes 3, leftPosition is 3, so position 3 gives 1, position 5
     * gives 2, and the rest give 0. With 7 items: remainder 1, leftPosition 6, so only position 6
     * gives 1. With 0 items, leftPosition is -3 and nothing matches.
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
     * Keeps the caller's list by reference and redraws every cell, since each cell's item type
     * depends on the total count.
     */
    public void setDatas(List<PunchExceptionRequestStatisticsItemDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PunchStatisticsApplicationHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
