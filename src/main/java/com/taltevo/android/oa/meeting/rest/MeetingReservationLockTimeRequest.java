/*
 * Wraps a MeetingReservationLockTimeCommand as a request: the constructor passes the context and
 * command to RestRequestBase and then sets the endpoint path and the response class, so each
 * instance is bound to the one command given at construction.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationLockTimeCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingMeetingReservationLockTimeRestResponse;

/**
 * Posts the command to /meeting/meetingReservationLockTime and parses the reply as MeetingMeetingReservationLockTimeRestResponse.
 */
public class MeetingReservationLockTimeRequest extends RestRequestBase {

    public MeetingReservationLockTimeRequest(Context context, MeetingReservationLockTimeCommand command) {
        super(context, command);
        setApi("/meeting/meetingReservationLockTime");
        setResponseClazz(MeetingMeetingReservationLockTimeRestResponse.class);
    }
}
