/*
 * Request object for creating a meeting record. It carries content text, the organization and
 * meeting reservation the record belongs to, a list of share targets as MeetingInvitationDTO
 * entries, and attachments as MeetingAttachmentDTO entries. Values go in only through setters.
 */
package com.taltevo.officeauto.rest.meeting.record;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import java.util.List;

public class CreateMeetingRecordCommand {

    private String content;
    /**
     * The field name ends in DTOS with a capital S. UpdateMeetingRecordCommand and
     * MeetingRecordDetailInfoDTO spell it the same way.
     */
    private List<MeetingInvitationDTO> meetingRecordShareDTOS;
    private Long organizationId;
    private Long meetingReservationId;
    private List<MeetingAttachmentDTO> meetingAttachments;

    public void setContent(String content) {
        this.content = content;
    }

    public void setMeetingRecordShareDTOS(List<MeetingInvitationDTO> meetingRecordShareDTOS) {
        this.meetingRecordShareDTOS = meetingRecordShareDTOS;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }
}
