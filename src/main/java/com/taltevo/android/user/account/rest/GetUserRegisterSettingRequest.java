/*
 * REST request for the namespace's sign-up settings. It carries an extra caller-side tag so that
 * one callback can tell which flow sent it.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserRegisterSettingCommand;
import com.taltevo.rest.user.GetUserRegisterSettingRestResponse;

/**
 * The namespace's sign-up settings (password rule and its notice). The caller may tag the request
 * with where it came from (e.g. sign up or forgotten password), read back with getFrom.
 */
public class GetUserRegisterSettingRequest extends RestRequestBase {

    /**
     * Kept on the request object only and never put into the command, so the server does not see
     * it.
     */
    private int from;

    public GetUserRegisterSettingRequest(Context context, GetUserRegisterSettingCommand command) {
        // Untagged requests get 0, so callers that branch on getFrom should not use 0 as a real
        // origin.
        this(context, command, 0);
    }

    public GetUserRegisterSettingRequest(Context context, GetUserRegisterSettingCommand command, int from) {
        super(context, command);
        this.from = from;
        setApi("/user/getUserRegisterSetting");
        setResponseClazz(GetUserRegisterSettingRestResponse.class);
    }

    public int getFrom() {
        return from;
    }
}
