/*
 * Bundles the result of the attendee page for delivery. The constructor stores the list reference
 * as given, so later changes to that list show through getList.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

import java.util.List;

/**
 * The attendees picked on the attendee page, how many of them have a conflicting meeting, and
 * the request code of the page that asked.
 */
public class OAMeetingAttendeeEvent {
    private List<MeetingInvitationDTO> list;
    /**
     * Kept separately from the list. Nothing here recounts it, so it stays whatever the sender
     * passed.
     */
    private int conflictSize;
    /**
     * Carried unchanged, so a receiver can match the result to its own request.
     */
    private int requestCode;

    public OAMeetingAttendeeEvent(List<MeetingInvitationDTO> list, int conflictSize, int requestCode) {
        this.list = list;
        this.conflictSize = conflictSize;
        this.requestCode = requestCode;
    }

    public List<MeetingInvitationDTO> getList() {
        return list;
    }

    public void setList(List<MeetingInvitationDTO> list) {
        this.list = list;
    }

    public int getConflictSize() {
        return conflictSize;
    }

    public void setConflictSize(int conflictSize) {
        this.conflictSize = conflictSize;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
