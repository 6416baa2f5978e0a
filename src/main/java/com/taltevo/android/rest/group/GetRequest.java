/*
 * Fetches one group for the caller's GetGroupCommand from the group get endpoint, expecting a
 * GetRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;

/**
 * One group (club) with the user's membership.
 */
public class GetRequest extends RestRequestBase {
    public GetRequest(Context context, GetGroupCommand command) {
        super(context, command);
        setApi("/group/get");
        // Readers cast the base's parsed response to this type.
        setResponseClazz(GetRestResponse.class);
    }
}
