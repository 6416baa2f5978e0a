/*
 * A plain bean that carries the attendee page's opening state as JSON: the meeting and room ids,
 * the time range, the invitees so far and the contact picker options. Ids are boxed Longs and stay
 * null when unset, while times, codes and modes are primitives that default to 0 or false. Nothing
 * validates the values, and several fields can only be written, or only be read, through this
 * class.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;

import java.util.List;

/**
 * What the attendee page is opened with (passed as JSON): the meeting and its time, the
 * invitees so far, whether to show conflicts, and the contact picker settings.
 */
public class OAMeetingAttendeeParameter {
    private Long organizationId;
    /**
     * There is no setter in this class, so this value reaches a reader only from the JSON the
     * object is parsed from.
     */
    private Long meetingId;
    private Long meetingReservationId;
    private Long meetingRoomId;
    private Long templateId;
    /**
     * Only a setter in this class, so code here can write it but cannot read it back.
     */
    private Long sourceMeetingId;
    /**
     * Primitive, so an unset time is 0 rather than null, and readers cannot tell unset from zero.
     */
    private long startTimes;
    private long endTimes;
    private String title;
    /**
     * Primitive, so it reads as 0 when never set.
     */
    private int requestCode;
    private int type;
    /**
     * A boxed Byte with only a getter. It is null unless the JSON supplies it, so compare it with
     * equals.
     */
    private Byte flag;
    private boolean showConflict;
    /**
     * Stored by reference; the setter does not copy the list.
     */
    private List<MeetingInvitationDTO> invitationDTOList;
    private MeetingReservationDetailDTO reservationDTO;
    private Long meetingRecordId;
    /**
     * selectType, mode, canChooseUnSignup and preprocessList have setters only, so this class
     * offers no way to read them back.
     */
    private int selectType;
    private int mode;
    private boolean canChooseUnSignup;
    private List<OAContactsSelected> preprocessList;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public Long getMeetingReservationId() {
        return meetingReservationId;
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

    public void setSourceMeetingId(Long sourceMeetingId) {
        this.sourceMeetingId = sourceMeetingId;
    }

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    public long getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(long endTimes) {
        this.endTimes = endTimes;
    }

    public String getTitle() {
        return title;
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

    public boolean isShowConflict() {
        return showConflict;
    }

    public void setShowConflict(boolean showConflict) {
        this.showConflict = showConflict;
    }

    public List<MeetingInvitationDTO> getInvitationDTOList() {
        return invitationDTOList;
    }

    public void setInvitationDTOList(List<MeetingInvitationDTO> invitationDTOList) {
        this.invitationDTOList = invitationDTOList;
    }

    public MeetingReservationDetailDTO getReservationDTO() {
        return reservationDTO;
    }

    public Long getMeetingRecordId() {
        return meetingRecordId;
    }

    public void setMeetingRecordId(Long meetingRecordId) {
        this.meetingRecordId = meetingRecordId;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCanChooseUnSignup(boolean canChooseUnSignup) {
        this.canChooseUnSignup = canChooseUnSignup;
    }

    public void setPreprocessList(List<OAContactsSelected> preprocessList) {
        this.preprocessList = preprocessList;
    }
}
