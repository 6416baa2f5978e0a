/*
 * Fixes the API path and response type, so callers pass only a context and a command, and the
 * result arrives as a UserGetContactInfoByUserIdRestResponse.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;

/**
 * 按用户 id 获取通讯录联系人信息，调用接口 /ui/user/getContactInfoByUserId
 */
public class GetContactInfoByUserIdRequest extends RestRequestBase {

    public GetContactInfoByUserIdRequest(Context context, Object requestCommand) {
        super(context, requestCommand);
        setApi("/ui/user/getContactInfoByUserId");
        setResponseClazz(UserGetContactInfoByUserIdRestResponse.class);
    }
}
