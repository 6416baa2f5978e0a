/*
 * Binds the authorization command to /oauth2/authorize and reads the reply as a
 * StringRestResponse, whose string is the redirect URL. The redirect itself is left to the caller.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.oauth2.AuthorizationCommand;

/**
 * Authorizes a third-party web app (OAuth2) for the user; the answer is the URL to redirect to.
 */
public class OAuth2AuthroizeRequest extends RestRequestBase {

    public OAuth2AuthroizeRequest(Context context, AuthorizationCommand command) {
        super(context, command);
        setApi("/oauth2/authorize");
        setResponseClazz(StringRestResponse.class);
    }
}
