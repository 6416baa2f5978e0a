/*
 * Binds the end command to a fixed path, set once in the constructor; the base class does
 * everything else.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.EndMeetingReservationCommand;

/**
 * Posts the command to /meeting/endMeetingReservation; no response class is set, so callers see only success or failure.
 */
public class EndMeetingReservationRequest extends RestRequestBase {

    public EndMeetingReservationRequest(Context context, EndMeetingReservationCommand command) {
        super(context, command);
        // Every instance posts here, whatever command it carries.
        setApi("/meeting/endMeetingReservation");
    }
}
