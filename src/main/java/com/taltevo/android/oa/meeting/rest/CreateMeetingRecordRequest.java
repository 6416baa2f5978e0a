/*
 * Configures both the path and the reply type in the constructor; all sending and callback
 * handling is inherited.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.record.CreateMeetingRecordCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingCreateMeetingRecordRestResponse;

/**
 * Posts the command to /meeting/createMeetingRecord and parses the reply as MeetingCreateMeetingRecordRestResponse.
 */
public class CreateMeetingRecordRequest extends RestRequestBase {

    public CreateMeetingRecordRequest(Context context, CreateMeetingRecordCommand command) {
        super(context, command);
        setApi("/meeting/createMeetingRecord");
        // A callback reads the payload by casting the response to this class, so the two must stay
        // in step.
        setResponseClazz(MeetingCreateMeetingRecordRestResponse.class);
    }
}
