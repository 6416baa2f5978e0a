/*
 * A plain holder for one reservation. The constructor and the setter store the reference as given,
 * without copying or checks.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;

/**
 * Posted when a room time slot has been locked for a new meeting; carries the locked reservation.
 */
public class MeetingRoomLockingEvent {
    /**
     * May be null; nothing here guards against it.
     */
    private MeetingReservationDetailDTO dto;

    public MeetingRoomLockingEvent(MeetingReservationDetailDTO dto) {
        this.dto = dto;
    }

    public MeetingReservationDetailDTO getDto() {
        return dto;
    }

    public void setDto(MeetingReservationDetailDTO dto) {
        this.dto = dto;
    }
}
