/*
 * Sends a SmartCardVerifyCommand to /user/smartCardVerify and parses the reply as
 * SmartCardVerifyRestResponse; the same command type goes to the bar-code endpoint in
 * SmartCardBarcodeVerifyRequest.
 */
package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardVerifyRestResponse;

/**
 * Verifies a smart card QR code.
 */
public class SmartCardVerifyRequest extends RestRequestBase {

    public SmartCardVerifyRequest(Context context, SmartCardVerifyCommand command) {
        super(context, command);
        setApi("/user/smartCardVerify");
        setResponseClazz(SmartCardVerifyRestResponse.class);
    }
}
