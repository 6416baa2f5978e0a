/*
 * Posts the caller's InviteToBeAdminCommand to the group invite-admin endpoint and expects only
 * the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.InviteToBeAdminCommand;

/**
 * Invite to be admin (group/club).
 */
public class InviteToBeAdminRequest extends RestRequestBase {
    public InviteToBeAdminRequest(Context context, InviteToBeAdminCommand command) {
        super(context, command);
        setApi("/group/inviteToBeAdmin");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
