/*
 * A plain bean for the room schedule page's opening state. Ids are boxed and null when unset,
 * while startTimes and type are primitives that default to 0.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;

/**
 * What the room schedule page is opened with (passed as JSON).
 */
public class OAMeetingRoomParameter {
    private Long organizationId;
    private Long meetingId;
    private Long meetingReservationId;
    private Long meetingRoomId;
    /**
     * Only a getter here, so this value can be filled only from the parsed JSON.
     */
    private Long sourceMeetingId;
    /**
     * Primitive, so an unset start reads as 0.
     */
    private long startTimes;
    /**
     * Only a setter here; this class cannot read title back.
     */
    private String title;
    /**
     * It has only a getter and no constructor sets it, so it is 0 unless the JSON carries it.
     */
    private int type;
    /**
     * Setter only; the reservation is stored by reference.
     */
    private MeetingReservationDetailDTO reservationDTO;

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

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public Long getSourceMeetingId() {
        return sourceMeetingId;
    }

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setReservationDTO(MeetingReservationDetailDTO reservationDTO) {
        this.reservationDTO = reservationDTO;
    }
}
