/*
 * Used by OAMeetingAttendStatusFragment, which fills the organization and reservation ids and
 * filters the returned invitees by status.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.GetMeetingReservationDetailCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingReservationDetailRestResponse;

/**
 * Posts the command to /meeting/getMeetingReservationDetail and parses the reply as MeetingGetMeetingReservationDetailRestResponse.
 */
public class GetMeetingReservationDetailRequest extends RestRequestBase {

    public GetMeetingReservationDetailRequest(Context context, GetMeetingReservationDetailCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingReservationDetail");
        // onRestComplete there casts the reply to this class and reads getResponse(); a different
        // class here would make that cast fail at runtime.
        setResponseClazz(MeetingGetMeetingReservationDetailRestResponse.class);
    }
}
