/*
 * Posts the caller's RejectJoinGroupInvitation command to the group reject-invitation endpoint,
 * expecting only the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RejectJoinGroupInvitation;

/**
 * Reject join invitation (group/club).
 */
public class RejectJoinInvitationRequest extends RestRequestBase {
    public RejectJoinInvitationRequest(Context context, RejectJoinGroupInvitation command) {
        super(context, command);
        setApi("/group/rejectJoinInvitation");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
