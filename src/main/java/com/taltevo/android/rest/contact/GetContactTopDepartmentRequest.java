/*
 * Configures a REST call to the organization module's top contact department API, parsing the
 * answer into GetContactTopDepartmentRestResponse; there is no handling after the result.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;

/**
 * The top department of the contacts of an organization (the root the contacts list starts from).
 */
public class GetContactTopDepartmentRequest extends RestRequestBase {

    public GetContactTopDepartmentRequest(Context context, GetContactTopDepartmentCommand cmd) {
        super(context, cmd);
        setApi("/org/getContactTopDepartment");
        setResponseClazz(GetContactTopDepartmentRestResponse.class);
    }
}
