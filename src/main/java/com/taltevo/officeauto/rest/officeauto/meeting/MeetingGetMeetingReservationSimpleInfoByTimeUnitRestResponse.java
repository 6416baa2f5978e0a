/*
 * Envelope on RestResponseBase whose response is a single MeetingReservationSimpleDTO rather than
 * a list wrapper, readable through one getter.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationSimpleDTO;
import com.taltevo.rest.RestResponseBase;

public class MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse extends RestResponseBase {

    private MeetingReservationSimpleDTO response;

    public MeetingReservationSimpleDTO getResponse() {
        return response;
    }
}
