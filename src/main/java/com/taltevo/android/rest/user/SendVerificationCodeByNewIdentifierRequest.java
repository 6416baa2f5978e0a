/*
 * Uses the same ResetUserIdentifierCommand class as the final reset call, bound here to
 * /user/sendVerificationCodeByNewIdentifier. No response class is set, so only success or failure
 * comes back.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ResetUserIdentifierCommand;

/**
 * Sends a verification code to the phone the current user changes to (after the old phone's code
 * has passed).
 */
public class SendVerificationCodeByNewIdentifierRequest extends RestRequestBase {

    public SendVerificationCodeByNewIdentifierRequest(Context context, ResetUserIdentifierCommand cmd) {
        super(context, cmd);
        setApi("/user/sendVerificationCodeByNewIdentifier");
    }
}
