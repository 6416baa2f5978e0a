/*
 * Lists trustees with a delete icon each and appends one add cell at the position equal to the
 * trustee count. Holders cache nothing: each bind looks up its views by id and sets fresh
 * listeners that call the Callback.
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

import java.util.List;

/**
 * The user's trustees in the remind settings, each with a remove button, followed by an "add
 * trustee" cell.
 */
public class RemindSettingTrusteeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onAddClick();

        void onDeleteClick(RemindTrusteesDTO remindTrusteesDTO);
    }

    /**
     * TYPE_ITEM rows are trustees; TYPE_ADD is the single trailing cell.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    private List<RemindTrusteesDTO> remindTrusteesDTOS;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setRemindTrusteesDTOS(List<RemindTrusteesDTO> remindTrusteesDTOS) {
        // Refreshes every row here, so callers need no separate notify call.
        this.remindTrusteesDTOS = remindTrusteesDTOS;
        notifyDataSetChanged();
    }

    private int itemCount() {
        // A null list counts as zero trustees.
        return remindTrusteesDTOS == null ? 0 : remindTrusteesDTOS.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With two trustees, positions 0 and 1 are items and position 2 is the add cell.
        return position < itemCount() ? TYPE_ITEM : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks the add-cell layout or the trustee layout from the view type.
        int layout = viewType == TYPE_ADD ? R.layout.list_item_remind_member_add : R.layout.list_item_remind_trustee;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An anonymous holder, since binding finds its views by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add cell only gets a click listener; nothing else in it is bound.
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) callback.onAddClick();
            });
            return;
        }
        RemindTrusteesDTO dto = remindTrusteesDTOS.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tv_remind_trustee_name);
        ImageView ivDelete = holder.itemView.findViewById(R.id.iv_remind_trustee_delete);
        tvName.setText(dto.getTargetContactName());
        // The lambda captures this bind's dto, so a recycled row reports the trustee it currently
        // shows.
        ivDelete.setOnClickListener(v -> {
            if (callback != null) callback.onDeleteClick(dto);
        });
    }

    @Override
    public int getItemCount() {
        // One more than the trustees, for the add cell, so never zero.
        return itemCount() + 1;
    }
}
