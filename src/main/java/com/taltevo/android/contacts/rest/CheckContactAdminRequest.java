/*
 * Fixes the API path and response type, so callers pass only a context and a command, and the
 * result arrives as a UserCheckContactAdminRestResponse.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;

/**
 * 判断当前用户是否为通讯录管理员，调用接口 /ui/user/checkContactAdmin
 */
public class CheckContactAdminRequest extends RestRequestBase {

    public CheckContactAdminRequest(Context context, Object requestCommand) {
        super(context, requestCommand);
        setApi("/ui/user/checkContactAdmin");
        setResponseClazz(UserCheckContactAdminRestResponse.class);
    }
}
