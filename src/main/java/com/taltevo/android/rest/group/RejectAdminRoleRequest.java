/*
 * Posts the caller's RejectAdminRoleCommand to the group reject-admin endpoint and expects only
 * the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RejectAdminRoleCommand;

/**
 * Reject admin role (group/club).
 */
public class RejectAdminRoleRequest extends RestRequestBase {
    public RejectAdminRoleRequest(Context context, RejectAdminRoleCommand command) {
        super(context, command);
        setApi("/group/rejectAdminRole");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
