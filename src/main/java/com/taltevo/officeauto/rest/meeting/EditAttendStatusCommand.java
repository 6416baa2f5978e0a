/*
 * Request object that pairs a meeting reservation and an organization with a list of
 * MeetingInvitationDTO entries for the attend statuses being edited.
 */
package com.taltevo.officeauto.rest.meeting;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import java.util.List;

public class EditAttendStatusCommand {

    private Long meetingReservationId;
    private Long organizationId;
    private List<MeetingInvitationDTO> meetingInvitationDTOs;

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Keeps the given list reference, so later changes to that list are seen by this object.
     */
    public void setMeetingInvitationDTOs(List<MeetingInvitationDTO> meetingInvitationDTOs) {
        this.meetingInvitationDTOs = meetingInvitationDTOs;
    }
}
