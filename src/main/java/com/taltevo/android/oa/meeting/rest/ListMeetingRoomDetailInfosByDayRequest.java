/*
 * Sets the path and the reply type for the per-day room query in the constructor; sending and
 * callbacks come from RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.room.ListMeetingRoomDetailInfoCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMeetingRoomDetailInfosByDayRestResponse;

/**
 * Posts the command to /meeting/listMeetingRoomDetailInfosByDay and parses the reply as MeetingListMeetingRoomDetailInfosByDayRestResponse.
 */
public class ListMeetingRoomDetailInfosByDayRequest extends RestRequestBase {

    public ListMeetingRoomDetailInfosByDayRequest(Context context, ListMeetingRoomDetailInfoCommand command) {
        super(context, command);
        setApi("/meeting/listMeetingRoomDetailInfosByDay");
        // A callback reads the rooms by casting the response to this class, so changing the class
        // here also means changing that cast.
        setResponseClazz(MeetingListMeetingRoomDetailInfosByDayRestResponse.class);
    }
}
