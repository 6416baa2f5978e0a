/*
 * Shows one meeting template as a selectable row with its subject and formatted attendee names,
 * and passes the bound template to the adapter's item-click listener when the row is tapped. The
 * tap handler reads the template stored by the latest bindData call, so a recycled row reports its
 * current entry.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.OAMeetingModelSelectAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;

public class OAMeetingModelSelectHolder extends RecyclerView.ViewHolder {
    private final TextView mTvTitle;
    private final TextView mTvAttendeeTitle;
    private MeetingTemplateDTO dto;

    public OAMeetingModelSelectHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvAttendeeTitle = itemView.findViewById(R.id.tv_attendee_title);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The listener is read when the tap happens, so one set after construction is
                // still used; with none set the tap is ignored.
                if (listener == null) {
                    return;
                }
                listener.onItemClick(dto);
            }
        });
    }

    public void bindData(MeetingTemplateDTO dto) {
        this.dto = dto;
        // A null subject or null names become empty strings so the formatted attendee text never
        // shows "null".
        String subject = dto.getSubject() == null ? "" : dto.getSubject();
        String invitationNames = dto.getInvitationNames() == null ? "" : dto.getInvitationNames();
        Context context = itemView.getContext();
        String tvAttendeeTitleStr = String.format(context.getString(R.string.oa_meeting_attendee_format), invitationNames);

        mTvTitle.setText(subject);
        mTvAttendeeTitle.setText(tvAttendeeTitleStr);
    }

    private OAMeetingModelSelectAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(OAMeetingModelSelectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
