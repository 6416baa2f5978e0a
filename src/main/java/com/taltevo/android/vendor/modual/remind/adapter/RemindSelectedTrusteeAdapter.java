/*
 * Lists RemindTrusteesDTO entries by target contact name and ticks the one whose target uid equals
 * the selected entry's. Selection is matched by uid, not by object identity, so a selected object
 * from another load still ticks the right row. A tap only hands the entry to the listener. The
 * caller must call setSelected to move the tick, and that redraws every row.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the user may create reminds for (those who made the user their trustee); the one the
 * remind is for carries a tick.
 */
public class RemindSelectedTrusteeAdapter extends RecyclerView.Adapter<RemindSelectedTrusteeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(RemindTrusteesDTO trusteesDTO);
    }

    /**
     * Never null, because setData replaces null with an empty list.
     */
    private List<RemindTrusteesDTO> data = new ArrayList<>();
    /**
     * Null means no row is ticked.
     */
    private RemindTrusteesDTO selected;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RemindTrusteesDTO> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelected(RemindTrusteesDTO selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remind_trustee_select, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RemindTrusteesDTO dto = data.get(position);
        holder.tvName.setText(dto.getTargetContactName());
        // False when nothing is selected or the selected uid is null. A row with a null uid simply
        // does not match.
        boolean checked = selected != null && selected.getTargetUid() != null && selected.getTargetUid().equals(dto.getTargetUid());
        holder.ivChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Captures this bind's entry; setData and setSelected rebind all rows, so the captured
            // entry stays current.
            if (listener != null) listener.onItemClick(dto);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView ivChecked;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_remind_trustee_name);
            ivChecked = itemView.findViewById(R.id.iv_remind_trustee_checked);
        }
    }
}
