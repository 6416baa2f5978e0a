/*
 * Request that saves a meeting template, carrying the template id, organization, subject,
 * invitees, manager, room, address, online meeting details and attachments. The id and coverFlag
 * are the fields whose names tie to creating or overwriting, but this class only stores them and
 * makes no choice itself.
 */
package com.taltevo.officeauto.rest.meeting.template;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import java.util.List;

public class CreateOrUpdateMeetingTemplateCommand {

    /**
     * Boxed, so a request can leave it null; the class attaches no meaning to null versus a value.
     */
    private Long id;
    private Long organizationId;
    private String subject;
    /**
     * Reuses MeetingInvitationDTO from the reservation package; the list is stored by reference.
     */
    private List<MeetingInvitationDTO> invitations;
    private Byte attendConfirmFlag;
    private Long meetingManagerDetailId;
    /**
     * Byte flag with no range check; a field of the same name appears in
     * SaveCurrentMeeting2TemplateCommand.
     */
    private Byte coverFlag;
    private Long meetingRoomId;
    /**
     * A convene detail id, set independently of meetingManagerDetailId; no link between the two is
     * kept here.
     */
    private Long meetingConveneDetailId;
    private String content;
    private String address;
    private String onlineMeetingApp;
    private String onlineMeetingNO;
    private List<MeetingAttachmentDTO> attachments;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setInvitations(List<MeetingInvitationDTO> invitations) {
        this.invitations = invitations;
    }

    public void setAttendConfirmFlag(Byte attendConfirmFlag) {
        this.attendConfirmFlag = attendConfirmFlag;
    }

    public void setMeetingManagerDetailId(Long meetingManagerDetailId) {
        this.meetingManagerDetailId = meetingManagerDetailId;
    }

    public void setCoverFlag(Byte coverFlag) {
        this.coverFlag = coverFlag;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setMeetingConveneDetailId(Long meetingConveneDetailId) {
        this.meetingConveneDetailId = meetingConveneDetailId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOnlineMeetingApp(String onlineMeetingApp) {
        this.onlineMeetingApp = onlineMeetingApp;
    }

    public void setOnlineMeetingNO(String onlineMeetingNO) {
        this.onlineMeetingNO = onlineMeetingNO;
    }

    public void setAttachments(List<MeetingAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    /**
     * The coordinates are boxed Doubles and, unlike the other fields, have getters.
     */
    private Double longitude;
    private Double latitude;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
