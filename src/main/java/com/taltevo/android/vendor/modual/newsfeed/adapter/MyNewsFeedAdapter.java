/*
 * Feeds a RecyclerView of brief news items, with each row drawn by MyNewsFeedViewHolder from the
 * matching list entry. setList replaces the list for a first page and addList extends it for later
 * pages, and both redraw the whole list. The click listener set here is handed to each holder as
 * it binds.
 */
package com.taltevo.android.vendor.modual.newsfeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.newsfeed.adapter.holder.MyNewsFeedViewHolder;
import com.taltevo.rest.news.BriefNewsDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MyNewsFeedAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first setList or addList; it is kept by reference, so addList later grows the
     * caller's own list in place.
     */
    private List<BriefNewsDTO> mList;

    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_news_feed, parent, false);
        return new MyNewsFeedViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyNewsFeedViewHolder) {
            MyNewsFeedViewHolder myNewsFeedViewHolder = (MyNewsFeedViewHolder) holder;
            // The listener is reassigned on every bind, so a recycled holder always carries the
            // current one.
            myNewsFeedViewHolder.bindData(mList.get(position), position);
            myNewsFeedViewHolder.setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can lay out before any data arrives.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    public void setList(List<BriefNewsDTO> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addList(List<BriefNewsDTO> list) {
        // With no list yet, the incoming one is adopted as is; otherwise an empty or null page is
        // ignored without a redraw.
        if (mList == null) {
            setList(list);
        } else {
            if (CollectionUtils.isNotEmpty(list)) {
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    public List<BriefNewsDTO> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BriefNewsDTO briefNewsDTO);
    }
}
