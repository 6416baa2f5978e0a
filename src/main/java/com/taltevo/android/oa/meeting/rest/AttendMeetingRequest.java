/*
 * Ties the attend command to a fixed path; sending, callbacks and errors come from
 * RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.AttendMeetingCommand;

/**
 * Posts the command to /meeting/attendMeeting; no response class is set, so callers see only success or failure.
 */
public class AttendMeetingRequest extends RestRequestBase {

    public AttendMeetingRequest(Context context, AttendMeetingCommand command) {
        super(context, command);
        // A caller sets a callback and then executes call().
        setApi("/meeting/attendMeeting");
    }
}
