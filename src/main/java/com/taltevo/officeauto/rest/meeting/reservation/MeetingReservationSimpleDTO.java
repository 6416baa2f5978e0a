/*
 * Compact view of one meeting reservation, used as the row type of ListMyMeetingsResponse. Most
 * properties have getters only; subject and attachmentFlag are the only ones with setters, so the
 * rest cannot be set through its public methods and read as null until filled some other way.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;

public class MeetingReservationSimpleDTO {

    private Long id;
    /**
     * Nested record details, returned by reference.
     */
    private MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO;
    private String subject;
    /**
     * Byte flag set independently of any attachment list; this class holds no attachments itself.
     */
    private Byte attachmentFlag;
    private Byte status;
    private Long sponsorUserId;
    private Long meetingManagerUserId;
    private String onlineMeetingApp;
    private String onlineMeetingNO;
    private String address;
    /**
     * Expected begin and end are carried twice, as timestamps and as expectBeginTime and
     * expectEndTime beside meetingDate; the class does not derive either pair from the other.
     */
    private Long expectBeginTimestamp;
    private Long expectEndTimestamp;
    /**
     * Sponsor name and sponsorDetailId sit beside sponsorUserId and are not cross-checked here.
     */
    private String sponsorName;
    private String meetingRoomName;
    private String meetingLocation;
    /**
     * Text status kept next to the Byte status; neither is computed from the other.
     */
    private String showStatus;
    private Long sponsorDetailId;
    private Long meetingDate;
    private Long expectBeginTime;
    private Long expectEndTime;

    public Long getId() {
        return id;
    }

    public MeetingRecordDetailInfoDTO getMeetingRecordDetailInfoDTO() {
        return meetingRecordDetailInfoDTO;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Byte getAttachmentFlag() {
        return attachmentFlag;
    }

    public void setAttachmentFlag(Byte attachmentFlag) {
        this.attachmentFlag = attachmentFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getSponsorUserId() {
        return sponsorUserId;
    }

    public Long getMeetingManagerUserId() {
        return meetingManagerUserId;
    }

    public String getOnlineMeetingApp() {
        return onlineMeetingApp;
    }

    public String getOnlineMeetingNO() {
        return onlineMeetingNO;
    }

    public String getAddress() {
        return address;
    }

    public Long getExpectBeginTimestamp() {
        return expectBeginTimestamp;
    }

    public Long getExpectEndTimestamp() {
        return expectEndTimestamp;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public String getMeetingLocation() {
        return meetingLocation;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public Long getSponsorDetailId() {
        return sponsorDetailId;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public Long getExpectBeginTime() {
        return expectBeginTime;
    }

    public Long getExpectEndTime() {
        return expectEndTime;
    }
}
