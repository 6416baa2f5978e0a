/*
 * Groups a room's reserved time ranges under one meeting date; both fields are read-only through
 * getters.
 */
package com.taltevo.officeauto.rest.meeting.room;

import java.util.List;

public class MeetingRoomReservationDTO {

    private Long meetingDate;
    private List<MeetingRoomReservationTimeDTO> reservationTimeDTOS;

    public Long getMeetingDate() {
        return meetingDate;
    }

    public List<MeetingRoomReservationTimeDTO> getReservationTimeDTOS() {
        return reservationTimeDTOS;
    }
}
