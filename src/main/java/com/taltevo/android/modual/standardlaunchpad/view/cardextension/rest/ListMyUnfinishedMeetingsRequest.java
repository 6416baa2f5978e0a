package com.taltevo.android.modual.standardlaunchpad.view.cardextension.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.ListMyUnfinishedMeetingCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyUnfinishedMeetingsRestResponse;

public class ListMyUnfinishedMeetingsRequest extends RestRequestBase {

    public ListMyUnfinishedMeetingsRequest(Context context, ListMyUnfinishedMeetingCommand request) {
        super(context, request);

        setApi("/meeting/listMyUnfinishedMeetings");
        setResponseClazz(MeetingListMyUnfinishedMeetingsRestResponse.class);
    }
}
