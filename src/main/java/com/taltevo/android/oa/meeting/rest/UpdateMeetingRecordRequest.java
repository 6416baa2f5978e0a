/*
 * Wraps an UpdateMeetingRecordCommand as a request: the constructor gives the context and command
 * to RestRequestBase, then sets the endpoint path and the response class the reply is read into.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.record.UpdateMeetingRecordCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingUpdateMeetingRecordRestResponse;

/**
 * Posts the command to /meeting/updateMeetingRecord and parses the reply as MeetingUpdateMeetingRecordRestResponse.
 */
public class UpdateMeetingRecordRequest extends RestRequestBase {

    public UpdateMeetingRecordRequest(Context context, UpdateMeetingRecordCommand command) {
        super(context, command);
        setApi("/meeting/updateMeetingRecord");
        setResponseClazz(MeetingUpdateMeetingRecordRestResponse.class);
    }
}
