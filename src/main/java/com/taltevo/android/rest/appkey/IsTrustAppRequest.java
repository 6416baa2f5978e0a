/*
 * Configures a REST call to the trusted-app API whose reply is parsed into StringRestResponse, a
 * plain string answer; nothing is done after the result.
 */
package com.taltevo.android.rest.appkey;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.app.TrustedAppCommand;

/**
 * Asks whether a third-party app is trusted; the answer is "YES" when it may be authorized without
 * asking the user.
 */
public class IsTrustAppRequest extends RestRequestBase {

    public IsTrustAppRequest(Context context, TrustedAppCommand command) {
        super(context, command);
        setApi("/appkey/isTrustApp");
        setResponseClazz(StringRestResponse.class);
    }
}
