/*
 * Sets up a REST request built from the command for the user's organization roles, with the reply
 * parsed into GetUserOrganizationRoleRestResponse; sending is left to the base class.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetUserOrganizationRolesCommand;
import com.taltevo.rest.organization.GetUserOrganizationRoleRestResponse;

/**
 * Gets the user's roles in an organization.
 */
public class GetUserOrganizationRoleRequest extends RestRequestBase {

    public GetUserOrganizationRoleRequest(Context context, GetUserOrganizationRolesCommand command) {
        super(context, command);
        setApi("/org/getUserOrganizationRoles");
        setResponseClazz(GetUserOrganizationRoleRestResponse.class);
    }
}
