/*
 * One reserved time range of a room, with the reservation that holds it and the meeting date;
 * fields are exposed through getters only.
 */
package com.taltevo.officeauto.rest.meeting.room;

public class MeetingRoomReservationTimeDTO {

    private Long beginTime;
    private Long endTime;
    private Long meetingReservationId;
    private Long meetingDate;

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }
}
