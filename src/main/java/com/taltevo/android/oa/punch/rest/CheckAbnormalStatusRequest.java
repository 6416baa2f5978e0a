/*
 * Sends a CheckAbnormalStatusCommand to the abnormal-status check endpoint and has the reply read
 * as the matching techpark punch response type.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCheckAbnormalStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CheckAbnormalStatusCommand;

public class CheckAbnormalStatusRequest extends RestRequestBase {

    private static final String TAG = CheckAbnormalStatusRequest.class.getSimpleName();

    public CheckAbnormalStatusRequest(Context context, CheckAbnormalStatusCommand command) {
        super(context, command);
        setApi("/techpark/punch/checkAbnormalStatus");
        // Callers that read getRestResponse can cast to this class, as the month-status request
        // does with its own response type.
        setResponseClazz(TechparkPunchCheckAbnormalStatusRestResponse.class);
    }
}
