/*
 * Request object naming a meeting reservation and an organization, both Long ids set through
 * setters.
 */
package com.taltevo.officeauto.rest.meeting;

public class CancelLeaveCommand {

    private Long meetingReservationId;
    private Long organizationId;

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
