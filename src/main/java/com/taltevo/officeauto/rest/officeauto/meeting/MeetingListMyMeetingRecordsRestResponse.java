/*
 * RestResponseBase envelope for a ListMyMeetingRecordsResponse payload, which this class exposes
 * only through its getter.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.record.ListMyMeetingRecordsResponse;
import com.taltevo.rest.RestResponseBase;

public class MeetingListMyMeetingRecordsRestResponse extends RestResponseBase {

    private ListMyMeetingRecordsResponse response;

    public ListMyMeetingRecordsResponse getResponse() {
        return response;
    }
}
