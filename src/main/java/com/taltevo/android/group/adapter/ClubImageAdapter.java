/*
 * Binds a list of groups to RecyclerView rows, each showing the group's logo and name. ClubHolder
 * looks up the two views once per inflated row, and onBindViewHolder fills them for a position and
 * sets a click that opens ClubDetailActivity with the group's id.
 */
package com.taltevo.android.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.group.GroupDTO;

import java.util.List;

/**
 * The user's clubs in a row above the club posts: each club's logo and name; a tap opens it.
 */
public class ClubImageAdapter extends RecyclerView.Adapter<ClubImageAdapter.ClubHolder> {
    /**
     * Held as given, not copied, and may be null, which getItemCount treats as empty; the adapter
     * reads it on every bind, so changes show once the caller notifies the adapter.
     */
    private final List<GroupDTO> mGroupDTOs;

    public ClubImageAdapter(List<GroupDTO> groupDTOs) {
        this.mGroupDTOs = groupDTOs;
    }

    @NonNull
    @Override
    public ClubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_club_image, parent, false);
        return new ClubHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClubHolder holder, int position) {
        final GroupDTO dto = mGroupDTOs.get(position);
        RequestManager.applyPortrait(holder.imgLogo, R.drawable.message_group_avatar_icon, dto.getAvatarUrl());
        holder.tvName.setText(dto.getName());
        // Uses the clicked view's context because the adapter keeps no Activity of its own. The
        // listener is set again on every bind, so a recycled row opens the group it now shows.
        holder.itemView.setOnClickListener(v -> ClubDetailActivity.actionActivity(v.getContext(), dto.getId()));
    }

    @Override
    public int getItemCount() {
        return mGroupDTOs == null ? 0 : mGroupDTOs.size();
    }

    static class ClubHolder extends RecyclerView.ViewHolder {
        final CircleImageView imgLogo;
        final TextView tvName;

        ClubHolder(@NonNull View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.img_club_logo);
            tvName = itemView.findViewById(R.id.tv_club_name);
        }
    }
}
