/*
 * Request object naming the meeting reservation to cancel and its organization. Both are Long ids
 * set through setters.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

public class CancelMeetingReservationCommand {

    private Long organizationId;
    private Long meetingReservationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }
}
