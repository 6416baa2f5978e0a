/*
 * Wraps a SaveCurrentMeeting2TemplateCommand as a request: the constructor passes the context and
 * command to RestRequestBase and sets only the endpoint path, leaving the response class at
 * whatever the base holds.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.template.SaveCurrentMeeting2TemplateCommand;

/**
 * Posts the command to /meeting/saveCurrentMeeting2Template; no response class is set, so callers see only success or failure.
 */
public class SaveCurrentMeeting2TemplateRequest extends RestRequestBase {

    public SaveCurrentMeeting2TemplateRequest(Context context, SaveCurrentMeeting2TemplateCommand command) {
        super(context, command);
        setApi("/meeting/saveCurrentMeeting2Template");
    }
}
