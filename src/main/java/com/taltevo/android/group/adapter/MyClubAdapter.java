/*
 * Binds the user's clubs to RecyclerView rows through ClubHolder, which keeps the row's four
 * views. onBindViewHolder fills in the logo, name, a formatted member count and the description;
 * the description's visibility depends on the style given to setStyle. A tap opens
 * ClubDetailActivity with the club id, using the stored Activity. The club type passed in is kept
 * only so getType can return it.
 */
package com.taltevo.android.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;

import java.util.List;

/**
 * The clubs the user has joined: logo, name, member count and description; a tap opens the club.
 * Style 1 shows the description line, style 0 leaves it out.
 */
public class MyClubAdapter extends RecyclerView.Adapter<MyClubAdapter.ClubHolder> {
    private final Activity mActivity;
    private final List<GroupDTO> mGroupDTOs;
    private final ClubType mType;
    /**
     * Defaults to 0, so descriptions stay hidden until setStyle(1) is called. setStyle does not
     * notify the adapter, so rows already bound keep their old look until they are bound again.
     */
    private int mStyle;

    public MyClubAdapter(Activity activity, List<GroupDTO> groupDTOs, ClubType type) {
        this.mActivity = activity;
        this.mGroupDTOs = groupDTOs;
        this.mType = type;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

    public ClubType getType() {
        return mType;
    }

    @NonNull
    @Override
    public ClubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_my_club, parent, false);
        return new ClubHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClubHolder holder, int position) {
        final GroupDTO dto = mGroupDTOs.get(position);
        RequestManager.applyPortrait(holder.imgLogo, R.drawable.message_group_avatar_icon, dto.getAvatarUrl());
        holder.tvName.setText(dto.getName());
        // A null count clears the text instead of formatting it, so a recycled row never shows the
        // previous club's count. For example, a count of 12 becomes the club_my_member_count
        // string filled with 12.
        holder.tvCount.setText(dto.getMemberCount() == null ? null
                : mActivity.getString(R.string.club_my_member_count, dto.getMemberCount()));
        boolean showDesc = mStyle == 1 && !TextUtils.isEmpty(dto.getDescription());
        holder.tvDesc.setVisibility(showDesc ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a recycled row never carries another
        // club's description.
        holder.tvDesc.setText(dto.getDescription());
        holder.itemView.setOnClickListener(v -> ClubDetailActivity.actionActivity(mActivity, dto.getId()));
    }

    @Override
    public int getItemCount() {
        return mGroupDTOs == null ? 0 : mGroupDTOs.size();
    }

    static class ClubHolder extends RecyclerView.ViewHolder {
        final CircleImageView imgLogo;
        final TextView tvName;
        final TextView tvCount;
        final TextView tvDesc;

        ClubHolder(@NonNull View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.img_club_logo);
            tvName = itemView.findViewById(R.id.tv_club_name);
            tvCount = itemView.findViewById(R.id.tv_club_member_count);
            tvDesc = itemView.findViewById(R.id.tv_club_desc);
        }
    }
}
