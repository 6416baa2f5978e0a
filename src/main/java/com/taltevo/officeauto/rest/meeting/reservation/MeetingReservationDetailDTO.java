/*
 * Aggregates everything shown for a single meeting reservation: its schedule, room or location,
 * sponsor and manager, invitees and their attendance statuses, attachments, leave types and a
 * nested meeting record. Every property is a plain getter and setter pair with no validation or
 * derived value, so consistency between related fields, such as begin before end, ids matching
 * names or counts matching lists, is left to whatever code fills the object. List and object
 * setters keep the caller's reference, so a list passed in and later changed is seen by the
 * getter. toString delegates to StringHelper.toJsonString, so the logged form is that helper's
 * JSON rendering.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.MeetingLeaveTypeDTO;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class MeetingReservationDetailDTO {
    /**
     * Nested record details; null when not set, since nothing here creates a default instance.
     */
    private MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO;
    private Long id;
    /**
     * Byte status code kept alongside showStatus; the two are set separately and nothing derives
     * one from the other.
     */
    private Byte status;
    private String subject;
    /**
     * Expected begin and end as Long values; no check ensures the begin is not after the end, and
     * either may be null.
     */
    private Long expectBeginTimestamp;
    private Long expectEndTimestamp;
    private String meetingRoomName;
    /**
     * A single summary string, set independently of meetingInvitationDTOS rather than built from
     * it here.
     */
    private String memberNamesSummary;
    private String showStatus;
    /**
     * The sponsor and manager are held as user ids, and the manager also as a MeetingInvitationDTO
     * in the manager field; these are set separately and never cross-checked.
     */
    private Long meetingSponsorUserId;
    private Long meetingManagerUserId;
    private List<MeetingAttachmentDTO> meetingAttachments;
    private String content;
    /**
     * Kept as supplied; duplicates and ordering are not checked here.
     */
    private List<MeetingLeaveTypeDTO> meetingLeaveTypeDTOS;
    /**
     * The current user's invitation, held apart from meetingInvitationDTOS; nothing here requires
     * it to appear in that list.
     */
    private MeetingInvitationDTO curUserInvitationDTO;
    /**
     * Two lists of MeetingAttendStatusDTO with separate setters; neither is derived from the other
     * or from the invitations.
     */
    private List<MeetingAttendStatusDTO> meetingAttendStatusDTOS;
    private List<MeetingAttendStatusDTO> attendMeetingStatusDTOS;
    /**
     * Online meeting app and number are free text, independent of meetingRoomId, meetingLocation
     * and address.
     */
    private String onlineMeetingApp;
    private String onlineMeetingNO;
    private String meetingLocation;
    private String creatorName;
    private String address;
    /**
     * Byte flags; the class attaches no meaning to particular values and does not restrict them.
     */
    private Byte attendConfirmFlag;
    private Byte attendFlag;
    private Long meetingRoomId;
    private List<MeetingInvitationDTO> meetingInvitationDTOS;
    private MeetingInvitationDTO manager;
    /**
     * Sponsor detail id and name are separate from meetingSponsorUserId; nothing links them here.
     */
    private Long meetingSponsorDetailId;
    private String meetingSponsorName;
    /**
     * Coordinates as boxed Doubles, so a missing position stays null rather than 0.0; no range
     * check is applied.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Integer limit exposed with the record; this class does not enforce it on any text.
     */
    private Integer recordWordLimit;
    /**
     * Separate from expectBeginTimestamp and expectEndTimestamp; the class does not check that
     * they fall on this date.
     */
    private Long meetingDate;

    public MeetingRecordDetailInfoDTO getMeetingRecordDetailInfoDTO() {
        return meetingRecordDetailInfoDTO;
    }

    /**
     * Stores the given reference as is; passing null clears it.
     */
    public void setMeetingRecordDetailInfoDTO(MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO) {
        this.meetingRecordDetailInfoDTO = meetingRecordDetailInfoDTO;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getExpectBeginTimestamp() {
        return expectBeginTimestamp;
    }

    public void setExpectBeginTimestamp(Long expectBeginTimestamp) {
        this.expectBeginTimestamp = expectBeginTimestamp;
    }

    public Long getExpectEndTimestamp() {
        return expectEndTimestamp;
    }

    public void setExpectEndTimestamp(Long expectEndTimestamp) {
        this.expectEndTimestamp = expectEndTimestamp;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public String getMemberNamesSummary() {
        return memberNamesSummary;
    }

    public void setMemberNamesSummary(String memberNamesSummary) {
        this.memberNamesSummary = memberNamesSummary;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public Long getMeetingSponsorUserId() {
        return meetingSponsorUserId;
    }

    public void setMeetingSponsorUserId(Long meetingSponsorUserId) {
        this.meetingSponsorUserId = meetingSponsorUserId;
    }

    public Long getMeetingManagerUserId() {
        return meetingManagerUserId;
    }

    public void setMeetingManagerUserId(Long meetingManagerUserId) {
        this.meetingManagerUserId = meetingManagerUserId;
    }

    public List<MeetingAttachmentDTO> getMeetingAttachments() {
        return meetingAttachments;
    }

    /**
     * Keeps the caller's list, not a copy, so the getter returns that same list.
     */
    public void setMeetingAttachments(List<MeetingAttachmentDTO> meetingAttachments) {
        this.meetingAttachments = meetingAttachments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MeetingLeaveTypeDTO> getMeetingLeaveTypeDTOS() {
        return meetingLeaveTypeDTOS;
    }

    public void setMeetingLeaveTypeDTOS(List<MeetingLeaveTypeDTO> meetingLeaveTypeDTOS) {
        this.meetingLeaveTypeDTOS = meetingLeaveTypeDTOS;
    }

    public MeetingInvitationDTO getCurUserInvitationDTO() {
        return curUserInvitationDTO;
    }

    public void setCurUserInvitationDTO(MeetingInvitationDTO curUserInvitationDTO) {
        this.curUserInvitationDTO = curUserInvitationDTO;
    }

    public List<MeetingAttendStatusDTO> getMeetingAttendStatusDTOS() {
        return meetingAttendStatusDTOS;
    }

    public void setMeetingAttendStatusDTOS(List<MeetingAttendStatusDTO> meetingAttendStatusDTOS) {
        this.meetingAttendStatusDTOS = meetingAttendStatusDTOS;
    }

    public List<MeetingAttendStatusDTO> getAttendMeetingStatusDTOS() {
        return attendMeetingStatusDTOS;
    }

    public void setAttendMeetingStatusDTOS(List<MeetingAttendStatusDTO> attendMeetingStatusDTOS) {
        this.attendMeetingStatusDTOS = attendMeetingStatusDTOS;
    }

    public String getOnlineMeetingApp() {
        return onlineMeetingApp;
    }

    public void setOnlineMeetingApp(String onlineMeetingApp) {
        this.onlineMeetingApp = onlineMeetingApp;
    }

    public String getOnlineMeetingNO() {
        return onlineMeetingNO;
    }

    public void setOnlineMeetingNO(String onlineMeetingNO) {
        this.onlineMeetingNO = onlineMeetingNO;
    }

    public String getMeetingLocation() {
        return meetingLocation;
    }

    public void setMeetingLocation(String meetingLocation) {
        this.meetingLocation = meetingLocation;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Byte getAttendConfirmFlag() {
        return attendConfirmFlag;
    }

    public void setAttendConfirmFlag(Byte attendConfirmFlag) {
        this.attendConfirmFlag = attendConfirmFlag;
    }

    public Byte getAttendFlag() {
        return attendFlag;
    }

    public void setAttendFlag(Byte attendFlag) {
        this.attendFlag = attendFlag;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public List<MeetingInvitationDTO> getMeetingInvitationDTOS() {
        return meetingInvitationDTOS;
    }

    /**
     * Null and empty lists are both accepted; callers of getMeetingInvitationDTOS must handle
     * null.
     */
    public void setMeetingInvitationDTOS(List<MeetingInvitationDTO> meetingInvitationDTOS) {
        this.meetingInvitationDTOS = meetingInvitationDTOS;
    }

    public MeetingInvitationDTO getManager() {
        return manager;
    }

    public void setManager(MeetingInvitationDTO manager) {
        this.manager = manager;
    }

    public Long getMeetingSponsorDetailId() {
        return meetingSponsorDetailId;
    }

    public void setMeetingSponsorDetailId(Long meetingSponsorDetailId) {
        this.meetingSponsorDetailId = meetingSponsorDetailId;
    }

    public String getMeetingSponsorName() {
        return meetingSponsorName;
    }

    public void setMeetingSponsorName(String meetingSponsorName) {
        this.meetingSponsorName = meetingSponsorName;
    }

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

    public Integer getRecordWordLimit() {
        return recordWordLimit;
    }

    public void setRecordWordLimit(Integer recordWordLimit) {
        this.recordWordLimit = recordWordLimit;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
