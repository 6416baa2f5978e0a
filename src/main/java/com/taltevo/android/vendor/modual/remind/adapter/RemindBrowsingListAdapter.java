/*
 * Lists RemindBrowsinglogsDTO entries by contact name, followed by one add cell, using the same
 * member layouts as the workmate group screen. The Callback receives either the tapped entry
 * itself or onAddClick. itemCount treats a null list as empty, so the add cell always shows and
 * always sits at index itemCount().
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.remind.dto.RemindBrowsinglogsDTO;

import java.util.List;

/**
 * The workmates whose reminds the user looked at lately, followed by an "add workmate" cell; a
 * tap on a workmate opens their reminds.
 */
public class RemindBrowsingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onItemClick(RemindBrowsinglogsDTO item);

        void onAddClick();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    /**
     * Null until setBrowsingLogsDTOS is called; stored by reference.
     */
    private List<RemindBrowsinglogsDTO> browsingLogsDTOS;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBrowsingLogsDTOS(List<RemindBrowsinglogsDTO> browsingLogsDTOS) {
        this.browsingLogsDTOS = browsingLogsDTOS;
        notifyDataSetChanged();
    }

    private int itemCount() {
        return browsingLogsDTOS == null ? 0 : browsingLogsDTOS.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 logs, positions 0 and 1 are entries and position 2 is the add cell.
        return position < itemCount() ? TYPE_ITEM : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.list_item_remind_member_add : R.layout.list_item_remind_member;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Views are looked up by id on each bind, so a bare holder is enough.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) callback.onAddClick();
            });
            return;
        }
        // Reached only for positions below itemCount(), so the list is non-null here.
        RemindBrowsinglogsDTO item = browsingLogsDTOS.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tv_remind_member_name);
        tvName.setText(item.getContactName());
        // The entry from this bind is captured rather than the position at tap time. Each rebind
        // replaces the listener, so the entry stays correct as long as the adapter is notified
        // after the list changes.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) callback.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the add cell.
        return itemCount() + 1;
    }
}
