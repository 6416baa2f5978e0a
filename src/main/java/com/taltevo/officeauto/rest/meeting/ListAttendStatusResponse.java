/*
 * Response pairing a list of meeting attendance status DTOs with a Byte flag named recorded. Both
 * fields are filled through setters and start as null.
 */
package com.taltevo.officeauto.rest.meeting;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListAttendStatusResponse {
    private List<MeetingAttendStatusDTO> meetingAttendStatusDTOS;
    /**
     * Boxed Byte, so it stays null until set; no range check is made on it here.
     */
    private Byte recorded;

    public List<MeetingAttendStatusDTO> getMeetingAttendStatusDTOS() {
        return meetingAttendStatusDTOS;
    }

    public void setMeetingAttendStatusDTOS(List<MeetingAttendStatusDTO> meetingAttendStatusDTOS) {
        this.meetingAttendStatusDTOS = meetingAttendStatusDTOS;
    }

    public Byte getRecorded() {
        return recorded;
    }

    public void setRecorded(Byte recorded) {
        this.recorded = recorded;
    }

    /**
     * Rendered as JSON through StringHelper rather than by listing fields.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
