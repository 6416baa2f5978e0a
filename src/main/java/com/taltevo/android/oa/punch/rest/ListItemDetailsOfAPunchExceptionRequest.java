/*
 * Sends a ListPunchExceptionRequestItemDetailCommand to fetch the item details of a punch
 * exception request. The reply is typed as the matching item-details response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestItemDetailCommand;

/**
 * 请求考勤异常申请详情
 */
public class ListItemDetailsOfAPunchExceptionRequest extends RestRequestBase {

    private static final String TAG = "AddPunchPointsRequest";

    public ListItemDetailsOfAPunchExceptionRequest(Context context, ListPunchExceptionRequestItemDetailCommand command) {
        super(context, command);
        setApi("/techpark/punch/listItemDetailsOfAPunchExceptionRequest");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse.class);

    }
}
