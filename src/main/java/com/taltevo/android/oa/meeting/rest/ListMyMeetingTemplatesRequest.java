/*
 * Wraps a ListMyMeetingTemplateCommand as a request: the constructor hands the context and command
 * to RestRequestBase, then sets on it the endpoint path and the class the reply is read into.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.template.ListMyMeetingTemplateCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingTemplatesRestResponse;

/**
 * Posts the command to /meeting/listMyMeetingTemplates and parses the reply as MeetingListMyMeetingTemplatesRestResponse.
 */
public class ListMyMeetingTemplatesRequest extends RestRequestBase {

    public ListMyMeetingTemplatesRequest(Context context, ListMyMeetingTemplateCommand command) {
        super(context, command);
        setApi("/meeting/listMyMeetingTemplates");
        setResponseClazz(MeetingListMyMeetingTemplatesRestResponse.class);
    }
}
