/*
 * Binds the template delete command to a fixed path; sending and the callbacks come from the base
 * class.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.template.DeleteMeetingTemplateCommand;

/**
 * Posts the command to /meeting/deleteMeetingTemplate; no response class is set, so callers see only success or failure.
 */
public class DeleteMeetingTemplateRequest extends RestRequestBase {

    public DeleteMeetingTemplateRequest(Context context, DeleteMeetingTemplateCommand command) {
        super(context, command);
        // Set once per instance; only the command differs between calls.
        setApi("/meeting/deleteMeetingTemplate");
    }
}
