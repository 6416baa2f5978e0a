/*
 * Wraps the call that fetches the attendance rule detail page in a REST request. The constructor
 * gives the command to the base request, then sets the API path and the response class used to
 * read the reply.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetUserPunchRuleInfoUrlRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlCommand;

/**
 *   获取考勤规则详情页
 *   techpark/punch/getUserPunchRuleInfoUrl
 *
 */
public class GetUserPunchRuleInfoUrlRequest extends RestRequestBase {

    public GetUserPunchRuleInfoUrlRequest(Context context, GetUserPunchRuleInfoUrlCommand request) {
        super(context , request);
        setApi("/techpark/punch/getUserPunchRuleInfoUrl");
        setResponseClazz(TechparkPunchGetUserPunchRuleInfoUrlRestResponse.class);
    }
}
