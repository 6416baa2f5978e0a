/*
 * Shows one invitee row with name, avatar and an optional leave reason, and reports a tap on the
 * whole row to an OnItemClickListener. The tap passes the invitation stored by the latest
 * bindData. The listener is read at click time, so it may be set before or after binding.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

public class OAMeetingAttendStatusHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mllContentContainer;
    private final CircleImageView mCivUserAvator;
    private final TextView mTvUserName;
    private final TextView mTvLeaveReason;

    private OnItemClickListener listener;

    private MeetingInvitationDTO dto;

    public OAMeetingAttendStatusHolder(View itemView) {
        super(itemView);

        mllContentContainer = (LinearLayout) itemView.findViewById(R.id.ll_content_container);
        mCivUserAvator = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
        mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        mTvLeaveReason = (TextView) itemView.findViewById(R.id.tv_leave_reason);

        // dto is whatever the latest bindData stored, and it is null if the row is tapped before
        // the first bind.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onClick(dto);
                }
            }
        });

    }

    public void bindData(MeetingInvitationDTO dto) {
        this.dto = dto;

        // Null fields become empty strings, so a missing leave reason falls into the empty case
        // below.
        String userName = dto.getSourceName() == null ? "" : dto.getSourceName();
        String avatar = dto.getContactAvatar() == null ? "" : dto.getContactAvatar();
        String leaveReason = dto.getAskForLeaveReason() == null ? "" : dto.getAskForLeaveReason();

        mTvUserName.setText(userName);
        mTvLeaveReason.setText(leaveReason);
        RequestManager.applyPortrait(mCivUserAvator, R.drawable.user_avatar_icon, avatar);

        // With no reason, the reason line is removed and the content is centred vertically beside
        // the avatar. With a reason, the content aligns to the top so name and reason stack
        // downward. Both branches set visibility and gravity, so a recycled row never keeps the
        // previous state.
        if (TextUtils.isEmpty(leaveReason)) {
            mTvLeaveReason.setVisibility(View.GONE);
            mllContentContainer.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            mTvLeaveReason.setVisibility(View.VISIBLE);
            mllContentContainer.setGravity(Gravity.TOP);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(MeetingInvitationDTO dto);
    }
}
