/*
 * Sends a SmartCardVerifyCommand to /user/smartCardBarcodeVerify and parses the reply as
 * SmartCardBarcodeVerifyRestResponse. It takes the same command type as the QR verification
 * request and differs only in endpoint and reply type.
 */
package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardBarcodeVerifyRestResponse;

/**
 * Verifies a smart card bar code.
 */
public class SmartCardBarcodeVerifyRequest extends RestRequestBase {

    public SmartCardBarcodeVerifyRequest(Context context, SmartCardVerifyCommand command) {
        super(context, command);
        setApi("/user/smartCardBarcodeVerify");
        setResponseClazz(SmartCardBarcodeVerifyRestResponse.class);
    }
}
