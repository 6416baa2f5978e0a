/*
 * Fixes the API path and response type, so callers pass only a context and a command, and the
 * result arrives as an OrgVerifyPersonnelByPhoneRestResponse.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.admin.OrgVerifyPersonnelByPhoneRestResponse;

/**
 * 通过手机号查询该手机号是否存在于公司内，调用接口 /org/verifyPersonnelByPhone
 */
public class VerifyPersonnelByPhoneRequest extends RestRequestBase {

    public VerifyPersonnelByPhoneRequest(Context context, Object requestCommand) {
        super(context, requestCommand);
        setApi("/org/verifyPersonnelByPhone");
        setResponseClazz(OrgVerifyPersonnelByPhoneRestResponse.class);
    }
}
