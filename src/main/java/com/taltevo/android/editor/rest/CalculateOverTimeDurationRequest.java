/*
 * Wraps the overtime-duration calculation call in a REST request. The constructor hands the
 * command to the base request, fixes the API path and names
 * TechparkPunchCalculateOverTimeDurationRestResponse as the type the reply is read into.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCalculateOverTimeDurationRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CalculateOverTimeDurationCommand;

/**
 *   加班时长自动计算
 *   techpark/punch/calculateOverTimeDuration
 *
 */
public class CalculateOverTimeDurationRequest extends RestRequestBase {

    public CalculateOverTimeDurationRequest(Context context, CalculateOverTimeDurationCommand request) {
        super(context , request);
        setApi("/techpark/punch/calculateOverTimeDuration");
        setResponseClazz(TechparkPunchCalculateOverTimeDurationRestResponse.class);
    }
}
