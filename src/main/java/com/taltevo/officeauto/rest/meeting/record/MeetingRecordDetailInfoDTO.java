/*
 * Read-only detail view of one meeting record. It joins the record's own data with facts about its
 * meeting reservation. The record's data are its id, operator, operation time, content,
 * attachments, share list and word limit. The reservation's facts are its subject, begin and end
 * timestamps, manager and sponsor user ids, and attendance statuses. Every field is exposed only
 * through a getter.
 */
package com.taltevo.officeauto.rest.meeting.record;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import java.util.List;

public class MeetingRecordDetailInfoDTO {

    private Long id;
    private Long operateDateTime;
    private String operatorName;
    /**
     * memberNamesSummary is a single String kept apart from the share and attend status lists, and
     * nothing here builds it from them.
     */
    private String memberNamesSummary;
    private String content;
    private List<MeetingAttachmentDTO> meetingAttachments;
    private Long meetingReservationId;
    private List<MeetingInvitationDTO> meetingRecordShareDTOS;
    /**
     * recordWordLimit is carried alongside content, and nothing here checks the content's length
     * against it.
     */
    private Integer recordWordLimit;
    private List<MeetingAttendStatusDTO> meetingAttendStatusDTOS;
    private String subject;
    /**
     * beginTimestamp and endTimestamp are separate Long values, and nothing here checks their
     * order.
     */
    private Long beginTimestamp;
    private Long endTimestamp;
    /**
     * The manager and the sponsor are held as two separate user ids, which may be equal or
     * different.
     */
    private Long meetingManagerUserId;
    private Long meetingSponsorUserId;

    public Long getId() {
        return id;
    }

    public Long getOperateDateTime() {
        return operateDateTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getMemberNamesSummary() {
        return memberNamesSummary;
    }

    public String getContent() {
        return content;
    }

    public List<MeetingAttachmentDTO> getMeetingAttachments() {
        return meetingAttachments;
    }

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public List<MeetingInvitationDTO> getMeetingRecordShareDTOS() {
        return meetingRecordShareDTOS;
    }

    public Integer getRecordWordLimit() {
        return recordWordLimit;
    }

    public List<MeetingAttendStatusDTO> getMeetingAttendStatusDTOS() {
        return meetingAttendStatusDTOS;
    }

    public String getSubject() {
        return subject;
    }

    public Long getBeginTimestamp() {
        return beginTimestamp;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public Long getMeetingManagerUserId() {
        return meetingManagerUserId;
    }

    public Long getMeetingSponsorUserId() {
        return meetingSponsorUserId;
    }
}
