/*
 * Wraps a ListMyMeetingsCommand as a request; all its work is in the constructor, which passes the
 * context and command to RestRequestBase and then sets the endpoint path and the response class.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.ListMyMeetingsCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingsRestResponse;

/**
 * Posts the command to /meeting/listMyMeetings and parses the reply as MeetingListMyMeetingsRestResponse.
 */
public class ListMyMeetingsRequest extends RestRequestBase {

    public ListMyMeetingsRequest(Context context, ListMyMeetingsCommand command) {
        super(context, command);
        setApi("/meeting/listMyMeetings");
        setResponseClazz(MeetingListMyMeetingsRestResponse.class);
    }
}
