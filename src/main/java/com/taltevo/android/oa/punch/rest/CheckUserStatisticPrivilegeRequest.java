/*
 * Binds CheckUserStatisticPrivilegeCommand to one API path and one response class; the constructor
 * hands the command to RestRequestBase, then names the endpoint and the class the reply is read
 * into.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCheckUserStatisticPrivilegeRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CheckUserStatisticPrivilegeCommand;

/**
 * Posts the command to /techpark/punch/checkUserStatisticPrivilege and parses the reply as TechparkPunchCheckUserStatisticPrivilegeRestResponse.
 */
public class CheckUserStatisticPrivilegeRequest extends RestRequestBase {

    public CheckUserStatisticPrivilegeRequest(Context context, CheckUserStatisticPrivilegeCommand command) {
        // The command goes to the base class first; the path and response class are set on it
        // after.
        super(context, command);
        setApi("/techpark/punch/checkUserStatisticPrivilege");
        setResponseClazz(TechparkPunchCheckUserStatisticPrivilegeRestResponse.class);
    }
}
