/*
 * Posts the caller's RevokeAdminRoleCommand to the group revoke-admin endpoint and expects only
 * the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RevokeAdminRoleCommand;

/**
 * Revoke admin role (group/club).
 */
public class RevokeAdminRoleRequest extends RestRequestBase {
    public RevokeAdminRoleRequest(Context context, RevokeAdminRoleCommand command) {
        super(context, command);
        setApi("/group/revokeAdminRole");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
