/*
 * Sends a GetPunchDayStatusCommand to fetch one day's punch status. The reply is typed as the
 * matching day-status response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetPunchDayStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusCommand;

public class GetPunchDayStatusRequest extends RestRequestBase {

    private static final String TAG = GetPunchDayStatusRequest.class.getSimpleName();

    public GetPunchDayStatusRequest(Context context, GetPunchDayStatusCommand command) {
        super(context, command);
        setApi("/techpark/punch/getPunchDayStatus");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchGetPunchDayStatusRestResponse.class);
    }
}
