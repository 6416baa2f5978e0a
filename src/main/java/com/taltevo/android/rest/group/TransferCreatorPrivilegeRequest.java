/*
 * Binds a TransferCreatorPrivilegeCommand to /group/transferCreatorPrivilege; only the command's
 * contents decide who receives the privilege, and the reply is the bare RestResponseBase with no
 * payload.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.TransferCreatorPrivilegeCommand;

/**
 * Transfer creator privilege (group/club).
 */
public class TransferCreatorPrivilegeRequest extends RestRequestBase {
    public TransferCreatorPrivilegeRequest(Context context, TransferCreatorPrivilegeCommand command) {
        super(context, command);
        setApi("/group/transferCreatorPrivilege");
        setResponseClazz(RestResponseBase.class);
    }
}
