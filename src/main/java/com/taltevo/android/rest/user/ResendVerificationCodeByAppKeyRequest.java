/*
 * Binds the resend command to /user/resendVerificationCodeByAppKey. No response class is set, so
 * no typed answer is read, and the token is not touched here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ResendVerificationCodeCommand;

/**
 * Sends the sign-up verification code again for the sign-up token of the last sign-up.
 */
public class ResendVerificationCodeByAppKeyRequest extends RestRequestBase {

    public ResendVerificationCodeByAppKeyRequest(Context context, ResendVerificationCodeCommand cmd) {
        super(context, cmd);
        setApi("/user/resendVerificationCodeByAppKey");
    }
}
