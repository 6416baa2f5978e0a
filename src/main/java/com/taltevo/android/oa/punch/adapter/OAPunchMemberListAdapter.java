/*
 * Shows a header at position 0 with a people count, followed by one row per punch member. View
 * type 0 is the header and type 1 is a member row. Member rows read list at position minus 1,
 * because the header takes the first slot. Data can be replaced or appended as pages arrive.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.PunchMemberHeadHolder;
import com.taltevo.android.oa.punch.adapter.holder.PunchMemberHolder;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;

import java.util.List;

public class OAPunchMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PunchMemberDTO> list;
    private PunchMemberHolder.OnItemClickListener lisenter;
    /**
     * Header value set through setPeopleSum. It defaults to 0.
     */
    private long sum;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_punch_member_list_head, parent, false);
            holder = new PunchMemberHeadHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_punch_member_list_item, parent, false);
            holder = new PunchMemberHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is bound from sum. Member rows shift their position back by one to skip the
        // header, so adapter position 1 shows list entry 0.
        if (holder instanceof PunchMemberHeadHolder){
            ((PunchMemberHeadHolder) holder).bind(sum);
        }else if (holder instanceof PunchMemberHolder){
            ((PunchMemberHolder) holder).bindData(list.get(position-1));
            ((PunchMemberHolder) holder).setOnItemClickListener(lisenter);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (list != null){
            count += list.size();
        }
        // The header is always counted, so the count is 1 even with no members.
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public List<PunchMemberDTO> getData(){
        return list;
    }

    public void setData(List<PunchMemberDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by the incoming one. Otherwise the new members are appended to the
     * stored list object and the whole list is refreshed.
     */
    public void addData(List<PunchMemberDTO> list){
        if (this.list == null){
            setData(list);
        }else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the header from the count, which gives the number of members, or 0 when list is
     * null.
     */
    public int getListCount(){
        return getItemCount()-1;
    }

    /**
     * Only the header row is refreshed, because sum affects nothing else.
     */
    public void setPeopleSum(long sum){
        this.sum = sum;
        notifyItemChanged(0);
    }

    public void setOnItemClickLisenter(PunchMemberHolder.OnItemClickListener lisenter){
        this.lisenter = lisenter;
    }
}
