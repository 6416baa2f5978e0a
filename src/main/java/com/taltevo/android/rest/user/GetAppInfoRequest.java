/*
 * The constructor only binds the command to the getAppInfo endpoint and names the class the reply
 * is read into; no other handling is added.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.appurl.GetAppInfoCommand;
import com.taltevo.rest.appurl.GetAppInfoRestResponse;

/**
 * The app's download page (name, link, logo) for its namespace and OS, to share the app.
 */
public class GetAppInfoRequest extends RestRequestBase {

    public GetAppInfoRequest(Context context, GetAppInfoCommand cmd) {
        super(context, cmd);
        setApi("/appUrl/getAppInfo");
        setResponseClazz(GetAppInfoRestResponse.class);
    }
}
