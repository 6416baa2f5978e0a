/*
 * Wraps the leave-duration calculation call in a REST request. The constructor passes the command
 * to the base request, sets the API path, and names the response class that the reply is read
 * into. The caller then attaches a callback and runs it.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCalculateAskForLeaveDurationRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CalculateAskForLeaveDurationCommand;

/**
 *   请假时长自动计算
 *   techpark/punch/calculateAskForLeaveDuration
 */
public class CalculateAskForLeaveDurationRequest extends RestRequestBase {

    public CalculateAskForLeaveDurationRequest(Context context, CalculateAskForLeaveDurationCommand request) {
        super(context , request);
        setApi("/techpark/punch/calculateAskForLeaveDuration");
        setResponseClazz(TechparkPunchCalculateAskForLeaveDurationRestResponse.class);
    }
}
