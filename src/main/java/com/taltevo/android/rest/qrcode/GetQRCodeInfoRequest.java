/*
 * Binds a GetQRCodeInfoCommand to /qrcode/getQRCodeInfo with GetQRCodeInfoRestResponse as the
 * reply type; the scanned code itself travels in the command, and what to do with its action is
 * left to the caller.
 */
package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.qrcode.GetQRCodeInfoRestResponse;

/**
 * Looks up what a scanned QR code of the platform stands for (its action and data).
 */
public class GetQRCodeInfoRequest extends RestRequestBase {

    public GetQRCodeInfoRequest(Context context, GetQRCodeInfoCommand command) {
        super(context, command);
        setApi("/qrcode/getQRCodeInfo");
        setResponseClazz(GetQRCodeInfoRestResponse.class);
    }
}
