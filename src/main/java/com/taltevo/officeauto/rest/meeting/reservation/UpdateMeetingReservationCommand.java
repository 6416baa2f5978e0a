/*
 * Request to change an existing reservation, selected by organization and reservation id, carrying
 * the new subject, schedule, room or address, online meeting details, manager, sponsor, invitees
 * and attachments. Fields other than longitude and latitude can only be written, and no setter
 * validates or copies its argument.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import java.util.List;

public class UpdateMeetingReservationCommand {

    private String subject;
    private Byte attendConfirmFlag;
    private Long organizationId;
    /**
     * Identifies the reservation to change; the class does not require it to be set.
     */
    private Long meetingReservationId;
    /**
     * Stored by reference; later changes to the passed list are seen by this command.
     */
    private List<MeetingInvitationDTO> meetingInvitations;
    /**
     * Manager and sponsor are given as detail ids here, while MeetingReservationDetailDTO reports
     * user ids; no conversion happens in this class.
     */
    private Long meetingManagerDetailId;
    private Long meetingRoomId;
    /**
     * Bounds as Long values; nothing checks that the begin precedes the end or that they fit the
     * room.
     */
    private Long beginTimestamp;
    private Long endTimestamp;
    private Long sponsorDetailId;
    private String content;
    private String address;
    private String onlineMeetingApp;
    private String onlineMeetingNO;
    private List<MeetingAttachmentDTO> meetingAttachments;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAttendConfirmFlag(Byte attendConfirmFlag) {
        this.attendConfirmFlag = attendConfirmFlag;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setMeetingInvitations(List<MeetingInvitationDTO> meetingInvitations) {
        this.meetingInvitations = meetingInvitations;
    }

    public void setMeetingManagerDetailId(Long meetingManagerDetailId) {
        this.meetingManagerDetailId = meetingManagerDetailId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setBeginTimestamp(Long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setSponsorDetailId(Long sponsorDetailId) {
        this.sponsorDetailId = sponsorDetailId;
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

    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }

    /**
     * The coordinates are the only readable fields and are boxed, so unset values stay null.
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
