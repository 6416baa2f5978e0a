/*
 * Sends a SmartCardPayVerifyCommand to /user/smartCardPayVerify and parses the reply as
 * SmartCardPayVerifyRestResponse. The constructor only sets the endpoint and reply type; sending
 * is left to the caller.
 */
package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardPayVerifyCommand;
import com.taltevo.rest.user.SmartCardPayVerifyRestResponse;

/**
 * Verifies a payment started by scanning the smart card.
 */
public class SmartCardPayVerifyRequest extends RestRequestBase {

    public SmartCardPayVerifyRequest(Context context, SmartCardPayVerifyCommand command) {
        super(context, command);
        setApi("/user/smartCardPayVerify");
        setResponseClazz(SmartCardPayVerifyRestResponse.class);
    }
}
