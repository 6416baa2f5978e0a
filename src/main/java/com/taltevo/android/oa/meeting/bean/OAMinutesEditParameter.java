/*
 * Plain holder with no logic. The ids and the request code have both a getter and a setter, while
 * title and the invitee list can only be set, so code holding this object cannot read those two
 * back from it.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

import java.util.List;

/**
 * What the minutes edit page is opened with (passed as JSON): the meeting, its minutes and the
 * people the minutes are sent to.
 */
public class OAMinutesEditParameter {
    private Long organizationId;
    private Long meetingId;
    /**
     * Boxed, so it is null when no minutes id was set; the other ids behave the same way.
     */
    private Long meetingRecordId;
    private String title;
    private int requestCode;
    private List<MeetingInvitationDTO> invitationDTOList;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public Long getMeetingRecordId() {
        return meetingRecordId;
    }

    public void setMeetingRecordId(Long meetingRecordId) {
        this.meetingRecordId = meetingRecordId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Stores the caller's list reference itself, not a copy of its contents.
     */
    public void setInvitationDTOList(List<MeetingInvitationDTO> invitationDTOList) {
        this.invitationDTOList = invitationDTOList;
    }
}
