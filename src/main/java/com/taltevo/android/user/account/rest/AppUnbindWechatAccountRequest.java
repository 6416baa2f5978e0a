/*
 * REST request that removes the current account's WeChat binding via /user/appUnbindWechatAccount.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.user.app_bind_wx.AppUnbindWxAccountCommand;
import com.taltevo.rest.RestResponseBase;

/**
 * Unbinds the current account from its WeChat account.
 */
public class AppUnbindWechatAccountRequest extends RestRequestBase {

    public AppUnbindWechatAccountRequest(Context context, AppUnbindWxAccountCommand command) {
        super(context, command);
        setApi("/user/appUnbindWechatAccount");
        // As with binding, the answer is parsed as the plain RestResponseBase, with no payload
        // class of its own.
        setResponseClazz(RestResponseBase.class);
    }
}
