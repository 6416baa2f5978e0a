/*
 * Posts the given command to the /dingzhi/createUserIdentityInfo endpoint and parses the reply as
 * a plain RestResponseBase, with no typed payload and nothing stored locally.
 */
package com.taltevo.android.vendor.custom.rongjiang.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.dingzhi.DingzhiCreateUserIdentityInfoCommand;
import com.taltevo.rest.RestResponseBase;

/**
 * Saves the user's verified identity information.
 */
public class CreateUserIdentityInfoRequest extends RestRequestBase {

    public CreateUserIdentityInfoRequest(Context context, DingzhiCreateUserIdentityInfoCommand command) {
        super(context, command);
        setApi("/dingzhi/createUserIdentityInfo");
        setResponseClazz(RestResponseBase.class);
    }
}
