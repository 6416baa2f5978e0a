/*
 * Configures one endpoint and nothing else: the command goes to the base class, and every instance
 * posts to the same path.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.AbandonMeetingReservationLockTimeCommand;

/**
 * Posts the command to /meeting/abandonMeetingReservationLockTime; no response class is set, so callers see only success or failure.
 */
public class AbandonMeetingReservationLockTimeRequest extends RestRequestBase {

    public AbandonMeetingReservationLockTimeRequest(Context context, AbandonMeetingReservationLockTimeCommand command) {
        super(context, command);
        // Run like the other requests: set a callback, then execute call().
        setApi("/meeting/abandonMeetingReservationLockTime");
    }
}
