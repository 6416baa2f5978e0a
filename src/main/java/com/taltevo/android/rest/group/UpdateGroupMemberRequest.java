/*
 * Binds an UpdateGroupMemberCommand to /group/updateGroupMember; the constructor does nothing
 * beyond passing the command on and fixing the path and the bare RestResponseBase reply type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.UpdateGroupMemberCommand;

/**
 * Changes the user's own membership of a group (e.g. the nickname in it).
 */
public class UpdateGroupMemberRequest extends RestRequestBase {
    public UpdateGroupMemberRequest(Context context, UpdateGroupMemberCommand command) {
        super(context, command);
        setApi("/group/updateGroupMember");
        setResponseClazz(RestResponseBase.class);
    }
}
