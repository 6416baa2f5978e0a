/*
 * Binds the post-start-up config command to /user/getUserConfigAfterStartup and types the reply as
 * GetUserConfigAfterStartupRestResponse. Any use of the smart card modules happens in the caller.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserConfigAfterStartupCommand;
import com.taltevo.rest.user.GetUserConfigAfterStartupRestResponse;

/**
 * The user's config fetched after start-up: the smart card modules.
 */
public class GetUserConfigAfterStartupRequest extends RestRequestBase {

    public GetUserConfigAfterStartupRequest(Context context, GetUserConfigAfterStartupCommand cmd) {
        super(context, cmd);
        setApi("/user/getUserConfigAfterStartup");
        setResponseClazz(GetUserConfigAfterStartupRestResponse.class);
    }
}
