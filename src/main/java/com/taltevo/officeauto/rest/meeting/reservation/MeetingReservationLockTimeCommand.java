/*
 * Request for locking a time range of a meeting room, identified by organization, room and
 * reservation ids and a meeting date; fields are only written through setters, with no validation.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

public class MeetingReservationLockTimeCommand {

    private Long organizationId;
    private Long meetingRoomId;
    private Long beginTimestamp;
    private Long endTimestamp;
    private Long meetingReservationId;
    private Long meetingDate;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setBeginTimestamp(Long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    /**
     * A second begin and end pair, separate from beginTimestamp and endTimestamp; no setter
     * derives one pair from the other, so each pair must be set on its own.
     */
    private Long beginTime;
    private Long endTime;

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
