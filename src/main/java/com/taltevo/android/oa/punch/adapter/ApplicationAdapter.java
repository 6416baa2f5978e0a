/*
 * Shows a flat list of exception requests using one row layout. Each row is bound from the list at
 * its position, and the divider is hidden on the final row. The click listener is handed to each
 * holder as it is bound.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.ApplicationItemHolder;
import com.taltevo.officeauto.rest.approval.ExceptionRequestDTO;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ExceptionRequestDTO> list;
    private ApplicationItemHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_punch_application_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ApplicationItemHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 when list is null, so binding only happens after setData has
        // supplied a list.
        if (holder instanceof ApplicationItemHolder){
            ((ApplicationItemHolder) holder).bindDate(list.get(position));
            ((ApplicationItemHolder) holder).setShowDivide(position == list.size()-1 ? false : true);
            ((ApplicationItemHolder) holder).setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<ExceptionRequestDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered. Rows that are already bound keep their previous listener until they
     * are bound again.
     */
    public void setOnItemClickListener(ApplicationItemHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
