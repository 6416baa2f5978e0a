/*
 * Describes one minutes change in one of two ways: from a record DTO, whose ids are copied out, or
 * from bare ids with no DTO. Receivers can read getMeetingRecordId and getMeetingId in both cases,
 * while getDto is null for the id-only form.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;

/**
 * Posted after meeting minutes were created (status 0), updated (1) or deleted (2).
 */
public class MinutesEditEvent {
    private MeetingRecordDetailInfoDTO dto;
    /**
     * Primitive longs, so a missing id reads as 0, never null.
     */
    private long meetingRecordId;
    private long meetingId;
    private int status;

    /**
     * The record and meeting ids are taken from the DTO; a null DTO leaves both at 0.
     */
    public MinutesEditEvent(MeetingRecordDetailInfoDTO dto, int status) {
        this.dto = dto;
        this.status = status;
        if (dto != null) {
            // Guards the unboxing: a DTO with a null id would otherwise throw NullPointerException
            // here.
            this.meetingRecordId = dto.getId() == null ? 0 : dto.getId();
            this.meetingId = dto.getMeetingReservationId() == null ? 0 : dto.getMeetingReservationId();
        }
    }

    /**
     * Leaves dto null, so getDto cannot be relied on after this form.
     */
    public MinutesEditEvent(long meetingRecordId, long meetingId, int status) {
        this.meetingRecordId = meetingRecordId;
        this.meetingId = meetingId;
        this.status = status;
    }

    public MeetingRecordDetailInfoDTO getDto() {
        return dto;
    }

    public void setDto(MeetingRecordDetailInfoDTO dto) {
        this.dto = dto;
    }

    public long getMeetingRecordId() {
        return meetingRecordId;
    }

    public void setMeetingRecordId(long meetingRecordId) {
        this.meetingRecordId = meetingRecordId;
    }

    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
