/*
 * First step of changing the phone: binds the command to
 * /user/sendVerificationCodeByResetIdentifier, after which VerifyResetIdentifierCodeRequest checks
 * the code that arrives. No typed answer is read.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;

/**
 * Sends a verification code to the current user's phone before the phone is changed.
 */
public class SendVerificationCodeByResetIdentifierRequest extends RestRequestBase {

    public SendVerificationCodeByResetIdentifierRequest(Context context, SendVerificationCodeByResetIdentifierCommand cmd) {
        super(context, cmd);
        setApi("/user/sendVerificationCodeByResetIdentifier");
    }
}
