/*
 * Binds its command to a fixed path in the constructor; RestRequestBase does everything else.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.CancelLeaveCommand;

/**
 * Posts the command to /meeting/cancelLeave; no response class is set, so callers see only success or failure.
 */
public class CancelLeaveRequest extends RestRequestBase {

    public CancelLeaveRequest(Context context, CancelLeaveCommand command) {
        super(context, command);
        // Every instance uses this path; only the command differs.
        setApi("/meeting/cancelLeave");
    }
}
