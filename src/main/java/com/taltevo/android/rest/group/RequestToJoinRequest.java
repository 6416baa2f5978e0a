/*
 * Posts the caller's RequestToJoinGroupCommand to the group request-to-join endpoint and expects
 * only the base response type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

/**
 * Request to join (group/club).
 */
public class RequestToJoinRequest extends RestRequestBase {
    public RequestToJoinRequest(Context context, RequestToJoinGroupCommand command) {
        super(context, command);
        setApi("/group/requestToJoin");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
