/*
 * Posts the caller's AcceptJoinGroupInvitation command to the group accept-invitation endpoint,
 * expecting only the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.AcceptJoinGroupInvitation;

/**
 * Accept join invitation (group/club).
 */
public class AcceptJoinInvitationRequest extends RestRequestBase {
    public AcceptJoinInvitationRequest(Context context, AcceptJoinGroupInvitation command) {
        super(context, command);
        setApi("/group/acceptJoinInvitation");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
