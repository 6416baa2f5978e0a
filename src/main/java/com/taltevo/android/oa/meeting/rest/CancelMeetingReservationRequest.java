/*
 * Binds the cancel command to one endpoint; the base class handles sending and reports the outcome
 * to the callback.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.CancelMeetingReservationCommand;

/**
 * Posts the command to /meeting/cancelMeetingReservation; no response class is set, so callers see only success or failure.
 */
public class CancelMeetingReservationRequest extends RestRequestBase {

    public CancelMeetingReservationRequest(Context context, CancelMeetingReservationCommand command) {
        super(context, command);
        // Fixed per instance; run with a callback and call().
        setApi("/meeting/cancelMeetingReservation");
    }
}
