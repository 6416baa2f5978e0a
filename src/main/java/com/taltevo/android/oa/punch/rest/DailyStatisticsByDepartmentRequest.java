/*
 * Binds PunchDailyStatisticsByDepartmentCommand to one API path and one response class; the
 * constructor hands the command to RestRequestBase, then names the endpoint and the class the
 * reply is read into.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchDailyStatisticsByDepartmentRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchDailyStatisticsByDepartmentCommand;

/**
 * Posts the command to /techpark/punch/dailyStatisticsByDepartment and parses the reply as TechparkPunchDailyStatisticsByDepartmentRestResponse.
 */
public class DailyStatisticsByDepartmentRequest extends RestRequestBase {

    public DailyStatisticsByDepartmentRequest(Context context, PunchDailyStatisticsByDepartmentCommand command) {
        // The command goes to the base class first; the path and response class are set on it
        // after.
        super(context, command);
        setApi("/techpark/punch/dailyStatisticsByDepartment");
        setResponseClazz(TechparkPunchDailyStatisticsByDepartmentRestResponse.class);
    }
}
