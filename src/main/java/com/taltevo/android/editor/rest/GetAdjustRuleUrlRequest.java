/*
 * Wraps the call that fetches the supplement-punch rule page in a REST request. It carries no
 * command, so only the context reaches the base request before the path and response class are
 * set.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetAdjustRuleUrlRestResponse;

/**
 * 获取补卡规则页
 * 接口地址：techpark/punch/getAdjustRuleUrl
 */
public class GetAdjustRuleUrlRequest extends RestRequestBase {

    public GetAdjustRuleUrlRequest(Context context) {
        super(context);
        setApi("/techpark/punch/getAdjustRuleUrl");
        setResponseClazz(TechparkPunchGetAdjustRuleUrlRestResponse.class);
    }
}
