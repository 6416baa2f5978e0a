/*
 * Sends a ListPunchMembersCommand to the members-of-department endpoint. The reply is typed as the
 * department members response.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfDepartmentRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMembersCommand;

//获取部门成员列表
public class ListMembersOfDepartmentRequest extends RestRequestBase {

    private static final String TAG = ListMembersOfDepartmentRequest.class.getSimpleName();

    public ListMembersOfDepartmentRequest(Context context, ListPunchMembersCommand command) {
        super(context, command);
        setApi("/techpark/punch/listMembersOfDepartment");
        // This class sets the type the reply is read into. Code that casts getRestResponse must
        // use this same class.
        setResponseClazz(TechparkPunchListMembersOfDepartmentRestResponse.class);
    }
}
