/*
 * Sends a ListPunchScheduleExchangeBackDateCommand to fetch the work dates that can be chosen for
 * a shift exchange. The reply is typed as the matching back-date response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchScheduleExchangeBackDateRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchScheduleExchangeBackDateCommand;

/**
 * 可选择的工作日历
 */
public class ListPunchScheduleExchangeBackDateRequest extends RestRequestBase {

    private static final String TAG = ListPunchScheduleExchangeTargetsRequest.class.getSimpleName();

    public ListPunchScheduleExchangeBackDateRequest(Context context, ListPunchScheduleExchangeBackDateCommand command) {
        super(context, command);
        setApi("/techpark/punch/listPunchScheduleExchangeBackDate");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchListPunchScheduleExchangeBackDateRestResponse.class);
    }
}
