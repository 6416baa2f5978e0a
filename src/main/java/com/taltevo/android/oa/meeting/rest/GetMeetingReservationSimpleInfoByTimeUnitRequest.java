/*
 * Configures the path and the reply type for this time-unit query in the constructor; sending,
 * retries by the caller and callbacks go through RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.GetMeetingReservationSimpleByTimeUnitCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse;

/**
 * Posts the command to /meeting/getMeetingReservationSimpleInfoByTimeUnit and parses the reply as MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse.
 */
public class GetMeetingReservationSimpleInfoByTimeUnitRequest extends RestRequestBase {

    public GetMeetingReservationSimpleInfoByTimeUnitRequest(Context context, GetMeetingReservationSimpleByTimeUnitCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingReservationSimpleInfoByTimeUnit");
        // A callback gets the payload by casting the response to this class, so this line and that
        // cast must name the same type.
        setResponseClazz(MeetingGetMeetingReservationSimpleInfoByTimeUnitRestResponse.class);
    }
}
