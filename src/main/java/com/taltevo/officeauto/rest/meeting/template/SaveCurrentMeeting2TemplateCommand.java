/*
 * Request to save an existing reservation as a template, naming the reservation, the organization,
 * an Integer namespace id and a cover flag; all four fields are write-only through setters.
 */
package com.taltevo.officeauto.rest.meeting.template;

public class SaveCurrentMeeting2TemplateCommand {

    private Byte coverFlag;
    private Long meetingReservationId;
    private Integer namespaceId;
    private Long organizationId;

    public void setCoverFlag(Byte coverFlag) {
        this.coverFlag = coverFlag;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
