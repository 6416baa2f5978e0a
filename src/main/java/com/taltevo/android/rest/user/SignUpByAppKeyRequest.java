/*
 * Starts a sign-up by sending the command to /user/signupByAppKey. In the background hook it
 * stores the returned string as the token in UserInfoCache, so later resend and verification
 * requests can read it.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.SignupCommandByAppKey;

/**
 * Starts a sign-up: the server sends a verification code to the phone and answers with the sign-up
 * token, kept in UserInfoCache for the resend and for verifyAndLogon.
 */
public class SignUpByAppKeyRequest extends RestRequestBase {

    public SignUpByAppKeyRequest(Context context, SignupCommandByAppKey cmd) {
        super(context, cmd);
        setApi("/user/signupByAppKey");
        setResponseClazz(StringRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // A reply of another type, or none, leaves the stored token unchanged. A null string
        // inside a StringRestResponse is still stored.
        if (getRestResponse() instanceof StringRestResponse) {
            UserInfoCache.setToken(((StringRestResponse) getRestResponse()).getResponse());
        }
    }
}
