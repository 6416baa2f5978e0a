/*
 * Ties the roster sign-up detail command to its endpoint path and to the class its reply is parsed
 * into, leaving the sending to RestRequestBase.
 */
package com.taltevo.android.modual.activity.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.GetRosterSignUpDetailCommand;
import com.taltevo.rest.activity.GetRosterSignUpDetailRestResponse;

/**
 * 获取活动报名详情，调用接口 /activity/getRosterSignUpDetail
 */
public class GetRosterSignUpDetailRequest extends RestRequestBase {

    public GetRosterSignUpDetailRequest(Context context, GetRosterSignUpDetailCommand cmd) {
        super(context, cmd);
        // Path and response class are fixed here, so a caller supplies only the command.
        setApi("/activity/getRosterSignUpDetail");
        setResponseClazz(GetRosterSignUpDetailRestResponse.class);
    }
}
