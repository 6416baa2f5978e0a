/*
 * Posts the command to /dingzhi/sendSmsVerificationCode and parses the reply as a
 * StringRestResponse; the request itself stores nothing.
 */
package com.taltevo.android.vendor.custom.rongjiang.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.dingzhi.DingzhiSendSmsVerificationCodeCommand;
import com.taltevo.rest.StringRestResponse;

/**
 * Sends an SMS verification code to the given phone number.
 */
public class SendSmsVerificationCodeRequest extends RestRequestBase {

    public SendSmsVerificationCodeRequest(Context context, DingzhiSendSmsVerificationCodeCommand command) {
        super(context, command);
        setApi("/dingzhi/sendSmsVerificationCode");
        setResponseClazz(StringRestResponse.class);
    }
}
