/*
 * REST request asking the server whether the current account has a WeChat binding. The answer is
 * parsed into CheckUserWechatBindingStatusRestResponse for the callback to read.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.user.app_bind_wx.CheckUserWechatBindingStatusCommand;
import com.taltevo.user.rest.user.CheckUserWechatBindingStatusRestResponse;

/**
 * Asks whether the current account is bound to a WeChat account.
 */
public class CheckUserWechatBindingStatusRequest extends RestRequestBase {

    public CheckUserWechatBindingStatusRequest(Context context, CheckUserWechatBindingStatusCommand command) {
        super(context, command);
        setApi("/user/checkUserWechatBindingStatus");
        // Unlike bind and unbind, this request uses a typed response class, which carries the
        // status.
        setResponseClazz(CheckUserWechatBindingStatusRestResponse.class);
    }
}
