/*
 * Sends a ListPunchStatusMembersCommand to list the members who are in a given punch status. The
 * reply is typed as the matching members-of-status response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfAPunchStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusMembersCommand;

//根据不同的考勤状态查看成员
public class ListPunchOfAPunchStatusRequest extends RestRequestBase {

    private static final String TAG = ListPunchOfAPunchStatusRequest.class.getSimpleName();

    public ListPunchOfAPunchStatusRequest(Context context, ListPunchStatusMembersCommand command) {
        super(context, command);
        setApi("/techpark/punch/listMembersOfAPunchStatus");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchListMembersOfAPunchStatusRestResponse.class);
    }
}
