/*
 * Binds the template command to one endpoint; the same request type serves both creating and
 * updating, and sending comes from the base class.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.template.CreateOrUpdateMeetingTemplateCommand;

/**
 * Posts the command to /meeting/createOrUpdateMeetingTemplate; no response class is set, so callers see only success or failure.
 */
public class CreateOrUpdateMeetingTemplateRequest extends RestRequestBase {

    public CreateOrUpdateMeetingTemplateRequest(Context context, CreateOrUpdateMeetingTemplateCommand command) {
        super(context, command);
        // Every instance posts here; callers set a callback and execute call().
        setApi("/meeting/createOrUpdateMeetingTemplate");
    }
}
