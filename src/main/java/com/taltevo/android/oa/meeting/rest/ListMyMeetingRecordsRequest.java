/*
 * Wraps a ListMyMeetingRecordsCommand as a request: the constructor first passes the context and
 * command to RestRequestBase, then sets the endpoint path and the response class on the base, in
 * that order.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.record.ListMyMeetingRecordsCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingRecordsRestResponse;

/**
 * Posts the command to /meeting/listMyMeetingRecords and parses the reply as MeetingListMyMeetingRecordsRestResponse.
 */
public class ListMyMeetingRecordsRequest extends RestRequestBase {

    public ListMyMeetingRecordsRequest(Context context, ListMyMeetingRecordsCommand command) {
        super(context, command);
        setApi("/meeting/listMyMeetingRecords");
        setResponseClazz(MeetingListMyMeetingRecordsRestResponse.class);
    }
}
