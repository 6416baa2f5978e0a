/*
 * REST request that binds the current account to a WeChat account, posting the given command to
 * /user/appBindWechatAccount.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.user.app_bind_wx.AppBindWxAccountCommand;
import com.taltevo.rest.RestResponseBase;

/**
 * Binds the current account to a WeChat account (from the app's WeChat authorization).
 */
public class AppBindWechatAccountRequest extends RestRequestBase {

    public AppBindWechatAccountRequest(Context context, AppBindWxAccountCommand command) {
        super(context, command);
        setApi("/user/appBindWechatAccount");
        // The answer is parsed as the plain RestResponseBase, with no payload class of its own.
        setResponseClazz(RestResponseBase.class);
    }
}
