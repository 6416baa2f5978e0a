/*
 * Binds the code check to /user/verifyResetIdentifierCode with no response class, so pass or fail
 * is the whole answer. It sits between the request that sends the code to the old phone and the
 * one that sends a code to the new phone.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

/**
 * Checks the verification code sent to the current phone; once it passes the new phone may be set.
 */
public class VerifyResetIdentifierCodeRequest extends RestRequestBase {

    public VerifyResetIdentifierCodeRequest(Context context, VerifyResetIdentifierCodeCommand cmd) {
        super(context, cmd);
        setApi("/user/verifyResetIdentifierCode");
    }
}
