/*
 * Envelope on RestResponseBase holding a MeetingReservationDetailDTO payload, exposed through its
 * getter and not assignable from this class.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.rest.RestResponseBase;

public class MeetingUpdateMeetingReservationRestResponse extends RestResponseBase {

    private MeetingReservationDetailDTO response;

    public MeetingReservationDetailDTO getResponse() {
        return response;
    }
}
