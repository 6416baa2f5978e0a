/*
 * Sends a ListPunchExceptionRequestMembersCommand to list the members of a punch exception
 * request. The reply is typed as the matching members response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfAPunchExceptionRequestRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestMembersCommand;

/**
 * 请求考勤异常申请列表
 */
public class ListMembersOfAPunchExceptionRequest extends RestRequestBase {

    private static final String TAG = ListMembersOfAPunchExceptionRequest.class.getSimpleName();

    public ListMembersOfAPunchExceptionRequest(Context context, ListPunchExceptionRequestMembersCommand command) {
        super(context, command);
        setApi("/techpark/punch/listMembersOfAPunchExceptionRequest");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchListMembersOfAPunchExceptionRequestRestResponse.class);

    }
}
