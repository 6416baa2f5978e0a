/*
 * Binds PunchMonthlyStatisticsByMemberCommand to one API path and one response class; the
 * constructor hands the command to RestRequestBase, then names the endpoint and the class the
 * reply is read into.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchMonthlyStatisticsByMemberRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByMemberCommand;

/**
 * Posts the command to /techpark/punch/monthlyStatisticsByMember and parses the reply as TechparkPunchMonthlyStatisticsByMemberRestResponse.
 */
public class MonthlyStatisticsByMemberRequest extends RestRequestBase {

    public MonthlyStatisticsByMemberRequest(Context context, PunchMonthlyStatisticsByMemberCommand command) {
        // The command goes to the base class first; the path and response class are set on it
        // after.
        super(context, command);
        setApi("/techpark/punch/monthlyStatisticsByMember");
        setResponseClazz(TechparkPunchMonthlyStatisticsByMemberRestResponse.class);
    }
}
