/*
 * Request object naming a meeting record and its organization, both Long ids set through setters.
 */
package com.taltevo.officeauto.rest.meeting.record;

public class DeleteMeetingRecordCommand {

    private Long organizationId;
    private Long meetingRecordId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingRecordId(Long meetingRecordId) {
        this.meetingRecordId = meetingRecordId;
    }
}
