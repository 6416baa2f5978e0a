/*
 * Request object locating reservations in one time cell by organization, meeting date, meeting
 * room, and the cell's begin and end times.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

public class GetMeetingReservationSimpleByTimeUnitCommand {

    private Long organizationId;
    private Long meetingDate;
    private Long meetingRoomId;
    private Long cellBeginTime;
    private Long cellEndTime;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    /**
     * cellBeginTime and cellEndTime are set separately from meetingDate. Nothing here checks that
     * the cell falls on that date or that its begin comes before its end.
     */
    public void setCellBeginTime(Long cellBeginTime) {
        this.cellBeginTime = cellBeginTime;
    }

    public void setCellEndTime(Long cellEndTime) {
        this.cellEndTime = cellEndTime;
    }
}
