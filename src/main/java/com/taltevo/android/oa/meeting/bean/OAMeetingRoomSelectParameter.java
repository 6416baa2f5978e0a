/*
 * Carries the state a caller hands to the room list: organization, meeting and reservation ids, a
 * chosen room, a template or source meeting, a time range, a title, a request code and type, a
 * flag, and the invitees and reservation detail. It has no logic, so values go in through setters
 * and come out through getters. The accessors are uneven. Several fields can only be set here, and
 * flag and reservationDTO can only be read, so on an object built in code those two stay null.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;

import java.util.List;

/**
 * What the room list page is opened with (passed as JSON).
 */
public class OAMeetingRoomSelectParameter {
    /**
     * The ids are boxed Long, so an id that was never set reads as null rather than 0.
     */
    private Long organizationId;
    private Long meetingId;
    private Long meetingReservationId;
    private Long meetingRoomId;
    private Long templateId;
    private Long sourceMeetingId;
    /**
     * startTimes and endTimes are primitive, so each reads 0 when never set, unlike the boxed ids.
     */
    private long startTimes;
    private long endTimes;
    private String title;
    /**
     * requestCode, type and showConflict are primitives and default to 0, 0 and false.
     */
    private int requestCode;
    private int type;
    private Byte flag;
    private boolean showConflict;
    private List<MeetingInvitationDTO> invitationDTOList;
    private MeetingReservationDetailDTO reservationDTO;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Long getSourceMeetingId() {
        return sourceMeetingId;
    }

    public void setSourceMeetingId(Long sourceMeetingId) {
        this.sourceMeetingId = sourceMeetingId;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    public void setEndTimes(long endTimes) {
        this.endTimes = endTimes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Byte getFlag() {
        return flag;
    }

    public void setShowConflict(boolean showConflict) {
        this.showConflict = showConflict;
    }

    /**
     * The setter keeps the caller's list reference, so later edits to that list show through here.
     */
    public void setInvitationDTOList(List<MeetingInvitationDTO> invitationDTOList) {
        this.invitationDTOList = invitationDTOList;
    }

    public MeetingReservationDetailDTO getReservationDTO() {
        return reservationDTO;
    }

}
