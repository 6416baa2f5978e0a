/*
 * Wraps an UpdateMeetingReservationCommand as a request: the constructor gives the context and
 * command to RestRequestBase, then sets the endpoint path and the response class the reply is read
 * into.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.UpdateMeetingReservationCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingUpdateMeetingReservationRestResponse;

/**
 * Posts the command to /meeting/updateMeetingReservation and parses the reply as MeetingUpdateMeetingReservationRestResponse.
 */
public class UpdateMeetingReservationRequest extends RestRequestBase {

    public UpdateMeetingReservationRequest(Context context, UpdateMeetingReservationCommand command) {
        super(context, command);
        setApi("/meeting/updateMeetingReservation");
        setResponseClazz(MeetingUpdateMeetingReservationRestResponse.class);
    }
}
