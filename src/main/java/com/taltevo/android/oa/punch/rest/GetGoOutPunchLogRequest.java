/*
 * Sends a GetGoOutPunchLogCommand to fetch the result of an out-of-office punch. The reply is
 * typed as the go-out punch log response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetGoOutPunchLogRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetGoOutPunchLogCommand;

public class GetGoOutPunchLogRequest extends RestRequestBase {

    private static final String TAG = GetGoOutPunchLogRequest.class.getSimpleName();

    //获取外出签到结果
    public GetGoOutPunchLogRequest(Context context, GetGoOutPunchLogCommand command) {
        super(context, command);
        setApi("/techpark/punch/getGoOutPunchLog");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchGetGoOutPunchLogRestResponse.class);
    }
}
