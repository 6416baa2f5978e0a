/*
 * RestResponseBase envelope for a ListMyUnfinishedMeetingResponse; it pairs the getter with a
 * setter, so the payload can be assigned or replaced after construction, including with null.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.reservation.ListMyUnfinishedMeetingResponse;
import com.taltevo.rest.RestResponseBase;

public class MeetingListMyUnfinishedMeetingsRestResponse extends RestResponseBase {

    private ListMyUnfinishedMeetingResponse response;

    public ListMyUnfinishedMeetingResponse getResponse() {
        return response;
    }

    public void setResponse(ListMyUnfinishedMeetingResponse response) {
        this.response = response;
    }
}
