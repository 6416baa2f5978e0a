/*
 * Shows one invitee row in an attendance list that can be edited: the invitee's name and avatar
 * and, for an executor, three operation buttons. Each button is labelled from one of the first
 * three status entries. A click on a button hands the bound invitation and the matching status
 * entry to the registered OnStatusItemClickListener. The click handler reads the invitation and
 * status list that bindData stored, so a click always acts on the latest bind. The listener is
 * read at click time, so it can be set before or after binding and it stays in place across
 * rebinds.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

import java.util.List;

public class OAMeetingAttendStatusEditHolder extends RecyclerView.ViewHolder {

    private final CircleImageView mCivUserAvator;
    private final TextView mTvUserName;
    private final TextView mTvOperate1;
    private final TextView mTvOperate2;
    private final TextView mTvOperate3;

    /**
     * May be null; clicks are then ignored.
     */
    private OnStatusItemClickListener listener;

    private MeetingInvitationDTO dto;

    /**
     * Kept so the click handler can map each button to the status at the same position in this
     * list.
     */
    private List<MeetingAttendStatusDTO> statusDTOS;

    public OAMeetingAttendStatusEditHolder(View itemView) {
        super(itemView);

        mCivUserAvator = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
        mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        mTvOperate1 = (TextView) itemView.findViewById(R.id.tv_operate_1);
        mTvOperate2 = (TextView) itemView.findViewById(R.id.tv_operate_2);
        mTvOperate3 = (TextView) itemView.findViewById(R.id.tv_operate_3);

        initListener();
    }

    private void initListener() {
        mTvOperate1.setOnClickListener(mildClickListener);
        mTvOperate2.setOnClickListener(mildClickListener);
        mTvOperate3.setOnClickListener(mildClickListener);
    }

    public void bindData(MeetingInvitationDTO dto, List<MeetingAttendStatusDTO> statusDTOS, boolean executor) {
        this.dto = dto;
        this.statusDTOS = statusDTOS;
        // Null name or avatar becomes an empty string, so setText and RequestManager.applyPortrait
        // always get a non-null value.
        String userName = dto.getSourceName() == null ? "" : dto.getSourceName();
        String avatar = dto.getContactAvatar() == null ? "" : dto.getContactAvatar();

        mTvUserName.setText(userName);
        RequestManager.applyPortrait(mCivUserAvator, R.drawable.user_avatar_icon, avatar);

        // Buttons appear only for an executor when at least three statuses exist, and any entries
        // past the third are ignored. For example, executor true with two statuses, or executor
        // false with five, hides all three buttons.
        if (null != statusDTOS && statusDTOS.size() >= 3 && executor) {
            MeetingAttendStatusDTO statusDTO1 = statusDTOS.get(0);
            MeetingAttendStatusDTO statusDTO2 = statusDTOS.get(1);
            MeetingAttendStatusDTO statusDTO3 = statusDTOS.get(2);

            mTvOperate1.setText(statusDTO1.getName() == null ? "" : statusDTO1.getName());
            mTvOperate2.setText(statusDTO2.getName() == null ? "" : statusDTO2.getName());
            mTvOperate3.setText(statusDTO3.getName() == null ? "" : statusDTO3.getName());

            mTvOperate1.setVisibility(View.VISIBLE);
            mTvOperate2.setVisibility(View.VISIBLE);
            mTvOperate3.setVisibility(View.VISIBLE);
        } else {
            // Hiding in this branch matters because holders are recycled, and a row bound earlier
            // with buttons would otherwise keep showing them.
            mTvOperate1.setVisibility(View.GONE);
            mTvOperate2.setVisibility(View.GONE);
            mTvOperate3.setVisibility(View.GONE);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // Button 1, 2 and 3 map to indices 0, 1 and 2. Buttons are visible only after a bind
            // with at least three statuses, so those indices exist whenever a visible button is
            // clicked.
            if (null != listener) {
                if (v.getId() == R.id.tv_operate_1) {
                    listener.onItemOperateStatus(dto, statusDTOS.get(0));
                } else if (v.getId() == R.id.tv_operate_2) {
                    listener.onItemOperateStatus(dto, statusDTOS.get(1));
                } else if (v.getId() == R.id.tv_operate_3) {
                    listener.onItemOperateStatus(dto, statusDTOS.get(2));
                }
            }
        }
    };

    public void setOnStatusItemClickListener(OnStatusItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnStatusItemClickListener {
        void onItemOperateStatus(MeetingInvitationDTO dto, MeetingAttendStatusDTO operateStatusDTO);
    }
}
