/*
 * Keeps search results in its own list, appends pages to it and re-sorts the whole list with the
 * caller's comparator, then redraws everything. RemindSearchItemDecoration reads getGroup and
 * compares each row with the one before it. The comparator must therefore keep the rows of a date
 * group next to each other, or that group gets several headers. get and getCount let a click
 * listener turn the reported position into a result.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.RemindSearchDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Remind search results, kept sorted by the comparator given with each page; each row shows the
 * remind's description and tag. Rows of one date group share a header (RemindSearchItemDecoration).
 */
public class RemindSearchAdapter extends RecyclerView.Adapter<RemindSearchAdapter.Holder> {

    /**
     * Final and owned by the adapter; refresh and loadMore copy entries into it and never keep the
     * caller's list.
     */
    private final List<RemindSearchDTO> data = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public RemindSearchDTO get(int position) {
        return data.get(position);
    }

    public int getCount() {
        return data.size();
    }

    /** The date group of the row, or null past the end. */
    public String getGroup(int position) {
        // Out-of-range positions return null instead of throwing, so the decoration may ask about
        // any neighbour.
        return position >= 0 && position < data.size() ? data.get(position).getRemindGroupDateIdentify() : null;
    }

    public void refresh(List<RemindSearchDTO> list, Comparator<RemindSearchDTO> comparator) {
        // Cleared first, so a null list empties the results.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        refresh(comparator);
    }

    public void loadMore(List<RemindSearchDTO> list, Comparator<RemindSearchDTO> comparator) {
        if (list != null) {
            // Appends and then re-sorts everything, so a later page can place rows before earlier
            // ones; a null page only re-sorts.
            data.addAll(list);
        }
        refresh(comparator);
    }

    public void refresh(Comparator<RemindSearchDTO> comparator) {
        // A null comparator keeps the current order, which is arrival order.
        if (comparator != null) {
            Collections.sort(data, comparator);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remind_search, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RemindDTO dto = data.get(position).getRemindDTO();
        // A result without a remind shows empty text instead of failing.
        holder.tvTitle.setText(dto == null ? "" : dto.getPlanDescription());
        holder.tvTag.setText(dto == null ? "" : dto.getDisplayCategoryName());
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                // The listener gets a null parent and the position as id; use get(position) to
                // find the result.
                onItemClickListener.onItemClick(null, v, adapterPosition, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTag;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_remind_search_title);
            tvTag = itemView.findViewById(R.id.tv_remind_search_tag);
        }
    }
}
