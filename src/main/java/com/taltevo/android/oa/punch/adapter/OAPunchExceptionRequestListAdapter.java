/*
 * Shows a list of punch members for exception requests and supports appending further pages. Every
 * row uses the same layout. Each holder receives its member together with the current query type
 * and the shared click listener.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.PunchExceptionRequestListHolder;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;

import java.util.List;

public class OAPunchExceptionRequestListAdapter extends RecyclerView.Adapter {

    private List<PunchMemberDTO> list;
    private PunchExceptionRequestListHolder.OnItemClickListener listener;
    /**
     * Passed to every holder when it is bound. It defaults to 0.
     */
    private int queryType = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_punch_exception_request_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new PunchExceptionRequestListHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PunchExceptionRequestListHolder){
            ((PunchExceptionRequestListHolder) holder).bindData(list.get(position), queryType);
            ((PunchExceptionRequestListHolder) holder).setOnItemClickListener(listener);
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
     * When there is no list yet, the incoming list itself becomes the storage, and later pages are
     * appended into that same object. Every append refreshes the whole list.
     */
    public void addData(List<PunchMemberDTO> list){
        if (this.list == null){
            setData(list);
        }else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(PunchExceptionRequestListHolder.OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Does not refresh the list. Rows already on screen keep the old query type until they are
     * bound again.
     */
    public void setQueryType(int queryType){
        this.queryType = queryType;
    }

}
