/*
 * Posts the caller's ApproveJoinGroupRequestCommand to the group approve-join endpoint and expects
 * only the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ApproveJoinGroupRequestCommand;

/**
 * Approve join (group/club).
 */
public class ApproveJoinRequest extends RestRequestBase {
    public ApproveJoinRequest(Context context, ApproveJoinGroupRequestCommand command) {
        super(context, command);
        setApi("/group/approveJoinRequest");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
