/*
 * Configures the path and the reply type for a minutes detail lookup; everything else comes from
 * RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.record.GetMeetingRecordDetailCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingRecordDetailRestResponse;

/**
 * Posts the command to /meeting/getMeetingRecordDetail and parses the reply as MeetingGetMeetingRecordDetailRestResponse.
 */
public class GetMeetingRecordDetailRequest extends RestRequestBase {

    public GetMeetingRecordDetailRequest(Context context, GetMeetingRecordDetailCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingRecordDetail");
        // A callback reaches the payload by casting the response to this class, so the class set
        // here and the cast must match.
        setResponseClazz(MeetingGetMeetingRecordDetailRestResponse.class);
    }
}
