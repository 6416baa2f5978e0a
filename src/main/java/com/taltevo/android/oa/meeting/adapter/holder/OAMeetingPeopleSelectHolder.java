/*
 * Shows one invitee's source name in a selection list and passes the bound invitation to the
 * adapter's listener when the row is tapped. The tap handler reads the invitation stored by the
 * latest bindData call, so a recycled row reports its current entry.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.OAMeetingPeopleSelectAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

public class OAMeetingPeopleSelectHolder extends RecyclerView.ViewHolder {
    private final TextView mTvUserName;
    private MeetingInvitationDTO dto;

    public OAMeetingPeopleSelectHolder(View itemView) {
        super(itemView);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no listener set the tap is dropped; a listener set later is picked up
                // because it is read at tap time.
                if (listener == null) {
                    return;
                }
                listener.onItemClick(dto);
            }
        });
    }

    public void bindData(MeetingInvitationDTO dto) {
        this.dto = dto;
        // The name goes to the TextView as returned, with no empty-string fallback.
        String name = dto.getSourceName();

        mTvUserName.setText(name);
    }

    private OAMeetingPeopleSelectAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(OAMeetingPeopleSelectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
