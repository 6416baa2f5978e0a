/*
 * Request object for updating a meeting record. It names the record, its organization and its
 * meeting reservation. It also carries new content, share targets and attachments, all set through
 * setters.
 */
package com.taltevo.officeauto.rest.meeting.record;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import java.util.List;

public class UpdateMeetingRecordCommand {

    private String content;
    private Long organizationId;
    /**
     * Has the same content, share and attachment fields as CreateMeetingRecordCommand, plus
     * meetingRecordId to name the record being changed.
     */
    private Long meetingRecordId;
    private Long meetingReservationId;
    private List<MeetingInvitationDTO> meetingRecordShareDTOS;
    private List<MeetingAttachmentDTO> meetingAttachments;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingRecordId(Long meetingRecordId) {
        this.meetingRecordId = meetingRecordId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setMeetingRecordShareDTOS(List<MeetingInvitationDTO> meetingRecordShareDTOS) {
        this.meetingRecordShareDTOS = meetingRecordShareDTOS;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }
}
