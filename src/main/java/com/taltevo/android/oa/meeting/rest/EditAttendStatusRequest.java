/*
 * Binds the status edit command to a fixed path; all request handling is inherited from
 * RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.EditAttendStatusCommand;

/**
 * Posts the command to /meeting/editAttendStatus; no response class is set, so callers see only success or failure.
 */
public class EditAttendStatusRequest extends RestRequestBase {

    public EditAttendStatusRequest(Context context, EditAttendStatusCommand command) {
        super(context, command);
        // Run with a callback and call(), like the other requests.
        setApi("/meeting/editAttendStatus");
    }
}
