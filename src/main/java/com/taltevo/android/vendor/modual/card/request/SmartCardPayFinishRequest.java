/*
 * Sends a SmartCardPayFinishCommand to /user/smartCardPayFinish. The reply is parsed only as
 * RestResponseBase, so nothing is read beyond what that base type carries.
 */
package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardPayFinishCommand;
import com.taltevo.rest.RestResponseBase;

/**
 * Confirms a payment started by scanning the smart card.
 */
public class SmartCardPayFinishRequest extends RestRequestBase {

    public SmartCardPayFinishRequest(Context context, SmartCardPayFinishCommand command) {
        super(context, command);
        setApi("/user/smartCardPayFinish");
        setResponseClazz(RestResponseBase.class);
    }
}
