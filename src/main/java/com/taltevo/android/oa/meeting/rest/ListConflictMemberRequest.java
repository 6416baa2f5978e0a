/*
 * Sets the path and the reply type for the conflict member lookup; everything else is inherited.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.ListConflictMemberCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListConflictMemberRestResponse;

/**
 * Posts the command to /meeting/listConflictMember and parses the reply as MeetingListConflictMemberRestResponse.
 */
public class ListConflictMemberRequest extends RestRequestBase {

    public ListConflictMemberRequest(Context context, ListConflictMemberCommand command) {
        super(context, command);
        setApi("/meeting/listConflictMember");
        // A callback casts the response to this class to read the members, so the two must match.
        setResponseClazz(MeetingListConflictMemberRestResponse.class);
    }
}
