/*
 * A RecyclerView adapter that shows park order records from a list it holds, which is either
 * replaced by setData or extended by addData. Each bind passes one record to a
 * ParkOrderRecordHolder, along with the click listener if one has been set.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.adapter.holder.ParkOrderRecordHolder;
import com.taltevo.android.vendor.modual.park.bean.ParkOrderRecordDto;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ParkOrderRecordAdapter extends RecyclerView.Adapter {
    private List<ParkOrderRecordDto> list;
    private OnItemClickListener listener;

    public ParkOrderRecordAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_order_record, parent, false);
        return new ParkOrderRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ParkOrderRecordHolder, so this check passes for
        // every row this adapter builds.
        if (holder instanceof ParkOrderRecordHolder) {
            ((ParkOrderRecordHolder) holder).bindData(list.get(position));
            // The listener is handed over only at bind time, so a listener set after rows are
            // bound reaches them only once they are rebound.
            if(this.listener != null){
                ((ParkOrderRecordHolder) holder).setOnItemClickListener(listener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        int count = 0;
        if (list != null) {
            count += list.size();
        }
        return count;
    }

    public void setData(List<ParkOrderRecordDto> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. Otherwise the records are appended into the list object
     * given earlier to setData, so that list must be modifiable. The whole view is then refreshed,
     * and with no list yet the incoming list becomes the backing list.
     */
    public void addData(List<ParkOrderRecordDto> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            if (this.list != null) {
                this.list.addAll(list);
                this.notifyDataSetChanged();
            } else {
                setData(list);
            }
        }

    }

    public interface OnItemClickListener{
        void onItemClick(ParkOrderRecordDto dto);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<ParkOrderRecordDto> getData() {
        return list;
    }
}
