/*
 * Binds a list of CommonSelectDto items to select-item rows, giving every holder its item, its
 * position and one shared click listener. setList replaces the list, addList appends to it, and
 * both redraw every row.
 */
package com.taltevo.android.oa.goodsreceive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.goodsreceive.adapter.holder.GoodsSelectHolder;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class GoodsSelectAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list object itself, so addList's appends also grow the list the caller
     * passed in.
     */
    private List<CommonSelectDto> list;
    private GoodsSelectHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_select_item, parent, false);
        return new GoodsSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsSelectHolder) {
            GoodsSelectHolder goodsSelectHolder = (GoodsSelectHolder) holder;
            goodsSelectHolder.bindData(list.get(position),position);
            // The listener is set again on each bind, so a listener set later reaches rows on
            // their next bind.
            goodsSelectHolder.setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        int count = 0;
        if (CollectionUtils.isNotEmpty(list)) {
            count += list.size();
        }
        return count;
    }

    public void setList(List<CommonSelectDto> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted through setList; otherwise its items are
     * appended to the current one.
     */
    public void addList(List<CommonSelectDto> list) {
        if (Objects.nonNull(this.list)) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
        else setList(list);
    }

    public List<CommonSelectDto> getList() {
        return list;
    }

    public void setOnItemClickListener(GoodsSelectHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
