/*
 * Shows a list of punch members with their status and supports appending further pages. All rows
 * share one layout. Each holder gets its member, the current query type and the click listener
 * when it is bound.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatusListHolder;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;

import java.util.List;

public class OAPunchStatusListAdapter extends RecyclerView.Adapter {

    private List<PunchMemberDTO> list;
    private PunchStatusListHolder.OnItemClickListener listener;
    /**
     * Given to each holder at bind time. It starts at 0.
     */
    private int queryType = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_punch_status_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new PunchStatusListHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PunchStatusListHolder){
            ((PunchStatusListHolder) holder).bindData(list.get(position), queryType);
            ((PunchStatusListHolder) holder).setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (list != null){
            count += list.size();
        }
        return count;
    }

    public void setData(List<PunchMemberDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * When no list is stored yet, the incoming list is adopted as the storage. Otherwise its
     * members are appended to the stored list, and the whole list is redrawn either way.
     */
    public void addData(List<PunchMemberDTO> list){
        if (this.list == null){
            setData(list);
        }else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(PunchStatusListHolder.OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Only stores the value. It applies to rows bound after the call.
     */
    public void setQueryType(int queryType){
        this.queryType = queryType;
    }

}
