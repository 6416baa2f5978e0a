/*
 * Request object naming a meeting reservation whose lock time is to be abandoned, and its
 * organization. Both are Long ids set through setters.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

public class AbandonMeetingReservationLockTimeCommand {

    private Long meetingReservationId;
    private Long organizationId;

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
