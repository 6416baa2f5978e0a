/*
 * Binds the SystemInfoCommand to /user/systemInfo and reads the reply as SystemInfoRestResponse.
 * The request adds no handling, so callers take what they need from the response.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoRestResponse;

/**
 * The user's system info for this device: the start-up settings, the main tabs and the message
 * access points.
 */
public class GetUserSystemInfoRequest extends RestRequestBase {

    public GetUserSystemInfoRequest(Context context, SystemInfoCommand cmd) {
        super(context, cmd);
        setApi("/user/systemInfo");
        setResponseClazz(SystemInfoRestResponse.class);
    }
}
