/*
 * Lists share members by source name and always appends one extra cell that calls
 * Callback.onAddClick. memberCount treats a null list as empty, so there is always at least one
 * row and the add cell is always last. The view type picks the layout when a holder is created and
 * picks the binding path when it is bound.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.remind.ShareMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a workmate group being edited, followed by an "add members" cell.
 */
public class CreateRemindWorkmateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onAddClick();
    }

    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADD = 1;

    /**
     * Stored by reference and may be null; every count goes through memberCount.
     */
    private List<ShareMemberDTO> shareMemberDTOS;
    private Callback callback;

    public CreateRemindWorkmateGroupAdapter(List<ShareMemberDTO> shareMemberDTOS) {
        this.shareMemberDTOS = shareMemberDTOS;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShareMemberDTOS(List<ShareMemberDTO> shareMemberDTOS) {
        this.shareMemberDTOS = shareMemberDTOS;
        notifyDataSetChanged();
    }

    private int memberCount() {
        return shareMemberDTOS == null ? 0 : shareMemberDTOS.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 members, positions 0 to 2 are members and position 3 is the add cell.
        return position < memberCount() ? TYPE_MEMBER : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.list_item_remind_member_add : R.layout.list_item_remind_member;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An empty anonymous holder is enough, because the bind looks its views up by id each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                // A null callback makes the add cell do nothing when tapped.
                if (callback != null) callback.onAddClick();
            });
            return;
        }
        ShareMemberDTO member = shareMemberDTOS.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tv_remind_member_name);
        tvName.setText(member.getSourceName());
        // Member rows take no taps; only the add cell reports clicks.
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        // The +1 is the add cell, so an empty or null member list still shows it.
        return memberCount() + 1;
    }
}
