/*
 * Shows one meeting template as a list row and forwards edit taps to a listener supplied by the
 * owning adapter. bindData stores the template and fills the title, attendee names, attendee count
 * and manager text through formatted string resources. The shared click listener reports whichever
 * template was bound last, so a recycled holder reports its current row. The listener field is
 * read at tap time, so it can be set or replaced after construction.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;

public class OAMeetingModelListHolder extends RecyclerView.ViewHolder {
    private final TextView mTvTitle;
    private final TextView mTvAttendee;
    private final TextView mTvAttendeeNum;
    private final TextView mTvMeetingPeople;
    private final TextView mTvModelEdit;
    private MeetingTemplateDTO dto;

    public OAMeetingModelListHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_oa_meeting_model_title);
        mTvAttendee = itemView.findViewById(R.id.tv_oa_meeting_model_attendee);
        mTvAttendeeNum = itemView.findViewById(R.id.tv_oa_meeting_model_attendee_num);
        mTvMeetingPeople = itemView.findViewById(R.id.tv_oa_meeting_model_meeting_people);
        mTvModelEdit = itemView.findViewById(R.id.tv_model_edit);
        // The same listener object serves the row and the edit button; it is already non-null here
        // because field initializers run before the constructor body.
        itemView.setOnClickListener(mildClickListener);
        mTvModelEdit.setOnClickListener(mildClickListener);
    }

    public void bindData(MeetingTemplateDTO dto) {
        this.dto = dto;
        // Each nullable field falls back to an empty string, or 0 for the count, so the format
        // calls never print "null".
        String subject = dto.getSubject() == null ? "" : dto.getSubject();
        String invitationNames = dto.getInvitationNames() == null ? "" : dto.getInvitationNames();
        String managerName = dto.getManagerName() == null ? "" : dto.getManagerName();
        int invitationCount = dto.getInvitationCount() == null ? 0 : dto.getInvitationCount();
        Context context = itemView.getContext();
        String tvAttendeeStr = String.format(context.getString(R.string.oa_meeting_attendee_format), invitationNames);
        String attendeeNumStr = String.format(context.getString(R.string.oa_meeting_num_format), invitationCount);
        String managerStr = String.format(context.getString(R.string.oa_meeting_meeting_manager_format), managerName);

        // Width is reset to wrap-content on every bind, so a width set on a recycled view does not
        // carry over to the next template.
        ViewGroup.LayoutParams layoutParams = mTvAttendee.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvAttendee.setLayoutParams(layoutParams);

        mTvTitle.setText(subject);
        mTvAttendee.setText(tvAttendeeStr);
        mTvAttendeeNum.setText(attendeeNumStr);
        mTvMeetingPeople.setText(managerStr);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only a tap whose view id is the edit button produces a callback; a tap on the row
            // itself returns here without calling the listener.
            if (listener == null) {
                return;
            }
            if (v.getId() == R.id.tv_model_edit) {
                listener.onEditClick(dto);
            }
        }
    };

    private OnModelListClickListener listener;

    public void setOnModelListClickListener(OnModelListClickListener listener) {
        this.listener = listener;
    }

    public interface OnModelListClickListener {
        void onEditClick(MeetingTemplateDTO dto);

        void onItemClick(MeetingTemplateDTO dto);
    }
}
