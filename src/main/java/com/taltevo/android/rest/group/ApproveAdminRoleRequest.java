/*
 * Posts the caller's ApproveAdminRoleCommand to the group approve-admin endpoint and expects only
 * the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ApproveAdminRoleCommand;

/**
 * Approve admin role (group/club).
 */
public class ApproveAdminRoleRequest extends RestRequestBase {
    public ApproveAdminRoleRequest(Context context, ApproveAdminRoleCommand command) {
        super(context, command);
        setApi("/group/approveAdminRole");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
