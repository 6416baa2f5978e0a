/*
 * RestResponseBase envelope carrying a ListMyMeetingsResponse as its response, readable through
 * one getter only.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.reservation.ListMyMeetingsResponse;
import com.taltevo.rest.RestResponseBase;

public class MeetingListMyMeetingsRestResponse extends RestResponseBase {

    private ListMyMeetingsResponse response;

    public ListMyMeetingsResponse getResponse() {
        return response;
    }
}
