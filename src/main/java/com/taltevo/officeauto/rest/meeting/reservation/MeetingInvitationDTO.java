/*
 * Describes one invitee of a meeting by source id, name and avatar, plus an attendance status id
 * and a leave reason; MeetingReservationDetailDTO, UpdateMeetingReservationCommand and the
 * template classes reuse it.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

public class MeetingInvitationDTO {

    private String askForLeaveReason;
    private Long sourceId;
    private String sourceName;
    /**
     * A Byte, the same type as MeetingAttendStatusDTO.id; no range check is made here.
     */
    private Byte attendStatusId;
    private String contactAvatar;

    public String getAskForLeaveReason() {
        return askForLeaveReason;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Byte getAttendStatusId() {
        return attendStatusId;
    }

    public void setAttendStatusId(Byte attendStatusId) {
        this.attendStatusId = attendStatusId;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }
}
