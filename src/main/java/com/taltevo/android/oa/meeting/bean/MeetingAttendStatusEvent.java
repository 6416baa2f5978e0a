/*
 * A mutable holder that pairs an invitation with a status id. Both are stored as given, with no
 * checks.
 */
package com.taltevo.android.oa.meeting.bean;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

/**
 * One invitee's attend status picked on the status edit page: the invitee and the chosen status id.
 */
public class MeetingAttendStatusEvent {
    private MeetingInvitationDTO dto;
    /**
     * Boxed, so it can be null; compare it with equals rather than ==.
     */
    private Byte id;

    public MeetingAttendStatusEvent(MeetingInvitationDTO dto, Byte id) {
        this.dto = dto;
        this.id = id;
    }

    public MeetingInvitationDTO getDto() {
        return dto;
    }

    public void setDto(MeetingInvitationDTO dto) {
        this.dto = dto;
    }

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }
}
