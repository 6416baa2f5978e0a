/*
 * Sends a ListPunchScheduleExchangeTargetsCommand to fetch the shift exchange targets. The reply
 * is typed as the matching targets response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchScheduleExchangeTargetsRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchScheduleExchangeTargetsCommand;

/**
 * 班次调换列表
 */
public class ListPunchScheduleExchangeTargetsRequest extends RestRequestBase {

    private static final String TAG = ListPunchScheduleExchangeTargetsRequest.class.getSimpleName();

    public ListPunchScheduleExchangeTargetsRequest(Context context, ListPunchScheduleExchangeTargetsCommand command) {
        super(context, command);
        setApi("/techpark/punch/listPunchScheduleExchangeTargets");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchListPunchScheduleExchangeTargetsRestResponse.class);
    }
}
