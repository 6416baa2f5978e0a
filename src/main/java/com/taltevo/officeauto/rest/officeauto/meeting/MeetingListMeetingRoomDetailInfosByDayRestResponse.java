/*
 * Envelope extending RestResponseBase that carries a ListMeetingRoomDetailInfoResponse as its
 * payload; the getter returns the stored reference, or null if unset.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.room.ListMeetingRoomDetailInfoResponse;
import com.taltevo.rest.RestResponseBase;

public class MeetingListMeetingRoomDetailInfosByDayRestResponse extends RestResponseBase {

    private ListMeetingRoomDetailInfoResponse response;

    public ListMeetingRoomDetailInfoResponse getResponse() {
        return response;
    }
}
