/*
 * Backs a ListView of group members. getView inflates or reuses a row, fills in the avatar and
 * nickname, and shows an invite button only for members whose role equals GroupUtils.ROLE_MEMBER.
 * Tapping that button hands the adapter's group and the member's id to the shared GroupHandler,
 * which does the inviting.
 */
package com.taltevo.android.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.group.GroupHandler;
import com.taltevo.android.group.utils.GroupUtils;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.List;

/**
 * The members a group's manager may invite to become administrators: avatar, name and, for plain
 * members, an invite button (GroupHandler.invite).
 */
public class GroupMemberListAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final GroupDTO mGroupDTO;
    private final GroupHandler mGroupHandler;
    private final List<GroupMemberDTO> mDataSet;

    public GroupMemberListAdapter(Activity activity, GroupDTO groupDTO, GroupHandler groupHandler, List<GroupMemberDTO> dataSet) {
        this.mActivity = activity;
        this.mGroupDTO = groupDTO;
        this.mGroupHandler = groupHandler;
        this.mDataSet = dataSet;
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public GroupMemberDTO getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        GroupMemberDTO dto = mDataSet.get(position);
        // A member without an id falls back to its position; for example, a row at position 3 with
        // no member id reports 3.
        return dto.getMemberId() == null ? position : dto.getMemberId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, but the views are still looked up on every
        // call because no holder is kept.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.list_item_group_member, parent, false);
        final GroupMemberDTO dto = getItem(position);
        CircleImageView imgAvatar = view.findViewById(R.id.img_avatar);
        TextView tvName = view.findViewById(R.id.tv_display_name);
        Button btnInvite = view.findViewById(R.id.btn_invite);
        RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, dto.getMemberAvatarUrl());
        tvName.setText(dto.getMemberNickName());
        // A null role counts as not a member, so the button is hidden.
        boolean member = dto.getMemberRole() != null && dto.getMemberRole() == GroupUtils.ROLE_MEMBER;
        btnInvite.setVisibility(member ? View.VISIBLE : View.GONE);
        // Set on each call so that a reused row invites the member it now shows. A null member id
        // makes the tap do nothing.
        btnInvite.setOnClickListener(v -> {
            if (dto.getMemberId() != null) {
                mGroupHandler.invite(mGroupDTO, dto.getMemberId());
            }
        });
        return view;
    }
}
