/*
 * Sets the path and the reply type for the status list; sending and callbacks come from the base
 * class.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.ListAttendStatusCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListAttendStatusRestResponse;

/**
 * Posts the command to /meeting/listAttendStatus and parses the reply as MeetingListAttendStatusRestResponse.
 */
public class ListAttendStatusRequest extends RestRequestBase {

    public ListAttendStatusRequest(Context context, ListAttendStatusCommand command) {
        super(context, command);
        setApi("/meeting/listAttendStatus");
        // A callback casts the response to this class to read the list, so the two must match.
        setResponseClazz(MeetingListAttendStatusRestResponse.class);
    }
}
