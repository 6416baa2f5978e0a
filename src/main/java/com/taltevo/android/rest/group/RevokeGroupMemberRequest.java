/*
 * Binds a RevokeGroupMemberCommand to the /group/revokeGroupMember path; the reply is read as the
 * bare RestResponseBase, so callers get no payload beyond the base fields.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RevokeGroupMemberCommand;

/**
 * Revoke group member (group/club).
 */
public class RevokeGroupMemberRequest extends RestRequestBase {
    public RevokeGroupMemberRequest(Context context, RevokeGroupMemberCommand command) {
        super(context, command);
        setApi("/group/revokeGroupMember");
        setResponseClazz(RestResponseBase.class);
    }
}
