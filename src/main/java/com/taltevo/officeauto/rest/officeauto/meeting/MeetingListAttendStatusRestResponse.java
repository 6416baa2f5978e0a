/*
 * Carries a ListAttendStatusResponse in a RestResponseBase envelope, mirroring
 * MeetingListAttendMeetingStatusRestResponse field for field, with a getter only.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.ListAttendStatusResponse;
import com.taltevo.rest.RestResponseBase;

public class MeetingListAttendStatusRestResponse extends RestResponseBase {

    private ListAttendStatusResponse response;

    public ListAttendStatusResponse getResponse() {
        return response;
    }
}
