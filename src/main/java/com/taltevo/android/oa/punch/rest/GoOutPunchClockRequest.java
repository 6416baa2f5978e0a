/*
 * Sends a GoOutPunchClockCommand to record an out-of-office punch. The reply is typed as the
 * go-out punch clock response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGoOutPunchClockRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GoOutPunchClockCommand;

public class GoOutPunchClockRequest extends RestRequestBase {

    private static final String TAG = GoOutPunchClockRequest.class.getSimpleName();

    //外出打卡
    public GoOutPunchClockRequest(Context context, GoOutPunchClockCommand command) {
        super(context, command);
        setApi("/techpark/punch/goOutPunchClock");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchGoOutPunchClockRestResponse.class);
    }
}
