/*
 * Read-only view of a saved meeting template: the same subject, invitee, room, address,
 * coordinate, online meeting and attachment data that CreateOrUpdateMeetingTemplateCommand sends,
 * plus resolved names and counts. It has getters but no setters, so its values cannot be changed
 * through its public methods.
 */
package com.taltevo.officeauto.rest.meeting.template;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import java.util.List;

public class MeetingTemplateDTO {

    /**
     * Room id kept alongside meetingRoomName; the two are not checked against each other.
     */
    private Long meetingRoomId;
    private String subject;
    private List<MeetingInvitationDTO> invitations;
    private Byte attendConfirmFlag;
    private String content;
    /**
     * Manager, current user and convene user are separate MeetingInvitationDTO objects; none is
     * required to be in invitations.
     */
    private MeetingInvitationDTO manager;
    private MeetingInvitationDTO currentUser;
    private MeetingInvitationDTO meetingConveneUser;
    private String address;
    private Double longitude;
    private Double latitude;
    private String meetingRoomName;
    private String onlineMeetingNO;
    private String onlineMeetingApp;
    private List<MeetingAttachmentDTO> attachments;
    private Long id;
    /**
     * Summary values held beside the invitations list; nothing here derives invitationNames or
     * invitationCount from it, so they can disagree if filled separately.
     */
    private String invitationNames;
    /**
     * Plain name, separate from the manager object's sourceName.
     */
    private String managerName;
    private Integer invitationCount;

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public String getSubject() {
        return subject;
    }

    public List<MeetingInvitationDTO> getInvitations() {
        return invitations;
    }

    public Byte getAttendConfirmFlag() {
        return attendConfirmFlag;
    }

    public String getContent() {
        return content;
    }

    public MeetingInvitationDTO getManager() {
        return manager;
    }

    public MeetingInvitationDTO getCurrentUser() {
        return currentUser;
    }

    public MeetingInvitationDTO getMeetingConveneUser() {
        return meetingConveneUser;
    }

    public String getAddress() {
        return address;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public String getOnlineMeetingNO() {
        return onlineMeetingNO;
    }

    public String getOnlineMeetingApp() {
        return onlineMeetingApp;
    }

    public List<MeetingAttachmentDTO> getAttachments() {
        return attachments;
    }

    public Long getId() {
        return id;
    }

    public String getInvitationNames() {
        return invitationNames;
    }

    public String getManagerName() {
        return managerName;
    }

    public Integer getInvitationCount() {
        return invitationCount;
    }
}
