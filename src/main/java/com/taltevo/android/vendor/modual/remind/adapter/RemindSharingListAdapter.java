/*
 * Lists the members a remind is shared with by their source name and forwards a row tap to the
 * Callback with that member. There is no extra row, so adapter positions map straight onto the
 * list.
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
 * The people a remind is shared with; a tap on a person goes to the callback.
 */
public class RemindSharingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onItemClick(ShareMemberDTO shareMemberDTO);
    }

    private List<ShareMemberDTO> shareMemberDTOS;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShareMemberDTOS(List<ShareMemberDTO> shareMemberDTOS) {
        // Refreshes all rows after the list reference changes.
        this.shareMemberDTOS = shareMemberDTOS;
        notifyDataSetChanged();
    }

    private int memberCount() {
        // Null counts as no members.
        return shareMemberDTOS == null ? 0 : shareMemberDTOS.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remind_member, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only reached for positions below memberCount, so the list is non-null here.
        ShareMemberDTO member = shareMemberDTOS.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tv_remind_member_name);
        tvName.setText(member.getSourceName());
        // The listener is reset on every bind and captures this row's member.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) callback.onItemClick(member);
        });
    }

    @Override
    public int getItemCount() {
        return memberCount();
    }
}
