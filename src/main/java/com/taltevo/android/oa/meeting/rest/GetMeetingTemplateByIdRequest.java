/*
 * Sets the path and the reply type for a template lookup by id; all other behaviour is inherited.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.template.GetMeetingTemplateCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingTemplateByIdRestResponse;

/**
 * Posts the command to /meeting/getMeetingTemplateById and parses the reply as MeetingGetMeetingTemplateByIdRestResponse.
 */
public class GetMeetingTemplateByIdRequest extends RestRequestBase {

    public GetMeetingTemplateByIdRequest(Context context, GetMeetingTemplateCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingTemplateById");
        // A callback casts the response to this class to read the template, so the two must match.
        setResponseClazz(MeetingGetMeetingTemplateByIdRestResponse.class);
    }
}
