/*
 * RestResponseBase envelope whose response is a ListConflictMemberResponse, exposed through a
 * getter with no matching setter in this class.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.ListConflictMemberResponse;
import com.taltevo.rest.RestResponseBase;

public class MeetingListConflictMemberRestResponse extends RestResponseBase {

    private ListConflictMemberResponse response;

    public ListConflictMemberResponse getResponse() {
        return response;
    }
}
