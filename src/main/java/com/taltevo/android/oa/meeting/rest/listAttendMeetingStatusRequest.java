/*
 * Configures a REST request that sends a ListAttendStatusCommand to the
 * /meeting/listAttendMeetingStatus endpoint and has the reply parsed as
 * MeetingListAttendMeetingStatusRestResponse. The context and command pass unchanged to
 * RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.ListAttendStatusCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListAttendMeetingStatusRestResponse;

public class listAttendMeetingStatusRequest extends RestRequestBase {
    public listAttendMeetingStatusRequest(Context context, ListAttendStatusCommand command) {
        super(context, command);

        setApi("/meeting/listAttendMeetingStatus");

        setResponseClazz(MeetingListAttendMeetingStatusRestResponse.class);
    }
}
