/*
 * Ties the leave command to its endpoint; sending and callbacks come from RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.AskForLeaveCommand;

/**
 * Posts the command to /meeting/askForLeave; no response class is set, so callers see only success or failure.
 */
public class AskForLeaveRequest extends RestRequestBase {

    public AskForLeaveRequest(Context context, AskForLeaveCommand command) {
        super(context, command);
        // Set once in the constructor, so every instance uses this path.
        setApi("/meeting/askForLeave");
    }
}
