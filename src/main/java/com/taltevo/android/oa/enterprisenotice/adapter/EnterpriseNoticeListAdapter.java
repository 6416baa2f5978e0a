/*
 * Feeds a RecyclerView with notice rows, each drawn by an EnterpriseNoticeListHolder.
 * onBindViewHolder stores the row's DTO as the item view's tag. The click listener set once in
 * onCreateViewHolder reads that tag back, so a recycled holder reports the notice it shows now.
 * One unread count is held for the whole adapter and passed to every row at bind time, and the
 * list reference is kept as given, with later additions appended to it in place.
 */
package com.taltevo.android.oa.enterprisenotice.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.oa.enterprisenotice.adapter.holder.EnterpriseNoticeListHolder;
import com.taltevo.officeauto.rest.notice.MyEnterpriseNoticeDTO;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseNoticeListAdapter extends RecyclerView.Adapter {

    private static final String TAG = EnterpriseNoticeListAdapter.class.getSimpleName();
    private List<MyEnterpriseNoticeDTO> mEnterpriseNoticeList;
    private OnEnterpriseNoticeListItemClickListener mOnEnterpriseNoticeListItemClickListener;
    /**
     * Shared by all rows; it stays 0 until the two-argument setEnterpriseNoticeData sets it.
     */
    private long unReadCount;

    @Override
    public int getItemCount() {
        int count = 0;
        if (mEnterpriseNoticeList != null) {
            count += mEnterpriseNoticeList.size() ;
        }
        return count;
    }

    public List<MyEnterpriseNoticeDTO> getEnterpriseNoticeList(){
        return mEnterpriseNoticeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new EnterpriseNoticeListHolder(parent.getContext());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnEnterpriseNoticeListItemClickListener != null) {
                    MyEnterpriseNoticeDTO itemData = (MyEnterpriseNoticeDTO) holder.itemView.getTag();
                    mOnEnterpriseNoticeListItemClickListener.onItemClick(itemData);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyEnterpriseNoticeDTO itemData = mEnterpriseNoticeList.get(position);
        // The tag must be set here for the click listener made in onCreateViewHolder to find this
        // row's DTO.
        holder.itemView.setTag(itemData);
        ((EnterpriseNoticeListHolder)holder).bindData(itemData, unReadCount);
    }

    /**
     * Keeps the unread count from the previous call.
     */
    public void setEnterpriseNoticeData(List<MyEnterpriseNoticeDTO> enterpriseNoticeList) {
        mEnterpriseNoticeList = enterpriseNoticeList;
        notifyDataSetChanged();
    }

    public void setEnterpriseNoticeData(List<MyEnterpriseNoticeDTO> enterpriseNoticeList, long unReadCount) {
        mEnterpriseNoticeList = enterpriseNoticeList;
        this.unReadCount = unReadCount;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list object, which may be the one a caller passed to
     * setEnterpriseNoticeData; a new list is made only when none is set yet.
     */
    public void addEnterpriseNoticeData(List<MyEnterpriseNoticeDTO> list) {
		if (mEnterpriseNoticeList == null) {
			mEnterpriseNoticeList = new ArrayList<>();
        }
        mEnterpriseNoticeList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without notifying, so the screen changes only at the next notify
     * call.
     */
    public void clear(){
        if (mEnterpriseNoticeList != null){
            mEnterpriseNoticeList.clear();
        }
    }

    public interface OnEnterpriseNoticeListItemClickListener {
        void onItemClick(MyEnterpriseNoticeDTO dto);
    }

    public void setOnEnterpriseNoticeListItemClickListener(OnEnterpriseNoticeListItemClickListener onItemClickListener) {
        mOnEnterpriseNoticeListItemClickListener = onItemClickListener;
    }

}
