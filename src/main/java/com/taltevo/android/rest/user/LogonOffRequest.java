/*
 * Sends /user/logoff with no command and no response class. No local session state is cleared
 * here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Ends the current session on the server (its token is no longer accepted).
 */
public class LogonOffRequest extends RestRequestBase {

    public LogonOffRequest(Context context) {
        super(context);
        setApi("/user/logoff");
    }
}
