/*
 * Adapter for the member grid of a group chat's settings screen: each cell inflates or reuses a
 * view and fills it with one member's avatar and nickname.
 */
package com.taltevo.android.message.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.group.GroupMemberSnapshotDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The first members of a group chat in the chat's settings grid: avatar and name.
 */
public class ChatDetailMemberAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Never null, so getCount and getItem need no null checks.
     */
    private List<GroupMemberSnapshotDTO> mMembers = new ArrayList<>();

    public ChatDetailMemberAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<GroupMemberSnapshotDTO> members) {
        // A null list becomes an empty one; a non-null list is kept itself, so changes the caller
        // makes to it later show up after the next refresh.
        mMembers = members == null ? new ArrayList<>() : members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public GroupMemberSnapshotDTO getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The member's user id gives a stable id; with no user id the position is used, e.g. the
        // third cell without a user id gets 2.
        Long uid = mMembers.get(position).getUserId();
        return uid == null ? position : uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the cell handed back by the grid, inflating only when there is none.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.grid_item_chat_member, parent, false);
        GroupMemberSnapshotDTO dto = getItem(position);
        CircleImageView imgAvatar = view.findViewById(R.id.img_avatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        // The default avatar drawable is passed as well, for when the member has no avatar URL.
        RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, dto.getAvatarUrl());
        tvName.setText(dto.getNickName());
        return view;
    }
}
