/*
 * Sets the path and the reply type for a single room detail lookup; the base class does the rest.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.room.GetMeetingRoomDetailCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingRoomDetailInfoRestResponse;

/**
 * Posts the command to /meeting/getMeetingRoomDetailInfo and parses the reply as MeetingGetMeetingRoomDetailInfoRestResponse.
 */
public class GetMeetingRoomDetailInfoRequest extends RestRequestBase {

    public GetMeetingRoomDetailInfoRequest(Context context, GetMeetingRoomDetailCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingRoomDetailInfo");
        // A callback reaches the payload by casting the response to this class, so the two must
        // stay in step.
        setResponseClazz(MeetingGetMeetingRoomDetailInfoRestResponse.class);
    }
}
