/*
 * Request object giving a time range by startTime and endTime, a meeting reservation id, and a
 * list of member detail ids.
 */
package com.taltevo.officeauto.rest.meeting;

import java.util.List;

public class ListConflictMemberCommand {

    /**
     * startTime and endTime are set separately, and nothing here checks that the start comes
     * before the end.
     */
    private Long startTime;
    private Long endTime;
    private Long meetingReservationId;
    private List<Long> detailIds;

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setDetailIds(List<Long> detailIds) {
        this.detailIds = detailIds;
    }
}
