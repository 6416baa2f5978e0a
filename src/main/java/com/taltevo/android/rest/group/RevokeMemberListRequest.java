/*
 * Binds a RevokeGroupMemberListCommand to /group/revokeMemberList, the batch form of
 * RevokeGroupMemberRequest; the reply is the bare RestResponseBase, with no payload type of its
 * own.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RevokeGroupMemberListCommand;

/**
 * Removes several members from a group at once.
 */
public class RevokeMemberListRequest extends RestRequestBase {
    public RevokeMemberListRequest(Context context, RevokeGroupMemberListCommand command) {
        super(context, command);
        setApi("/group/revokeMemberList");
        setResponseClazz(RestResponseBase.class);
    }
}
