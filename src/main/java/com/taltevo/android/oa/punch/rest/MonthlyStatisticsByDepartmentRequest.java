/*
 * Binds PunchMonthlyStatisticsByDepartmentCommand to one API path and one response class; the
 * constructor hands the command to RestRequestBase, then names the endpoint and the class the
 * reply is read into.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchMonthlyStatisticsByDepartmentRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByDepartmentCommand;

/**
 * Posts the command to /techpark/punch/monthlyStatisticsByDepartment and parses the reply as TechparkPunchMonthlyStatisticsByDepartmentRestResponse.
 */
public class MonthlyStatisticsByDepartmentRequest extends RestRequestBase {

    public MonthlyStatisticsByDepartmentRequest(Context context, PunchMonthlyStatisticsByDepartmentCommand command) {
        // The command goes to the base class first; the path and response class are set on it
        // after.
        super(context, command);
        setApi("/techpark/punch/monthlyStatisticsByDepartment");
        setResponseClazz(TechparkPunchMonthlyStatisticsByDepartmentRestResponse.class);
    }
}
