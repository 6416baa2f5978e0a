/*
 * Sets up a REST request built from the command for the organization endpoint that gives the
 * organization the user's e-mail authenticates. The response is parsed into
 * GetUserAuthenticationOrganizationRestResponse, and sending is left to the base class.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetUserEmailAuthenticationOrganizationCommand;
import com.taltevo.rest.organization.GetUserAuthenticationOrganizationRestResponse;

/**
 * Gets the organization that the user's e-mail authenticates him for.
 */
public class GetUserEmailAuthOrganizationRequest extends RestRequestBase {

    public GetUserEmailAuthOrganizationRequest(Context context, GetUserEmailAuthenticationOrganizationCommand command) {
        super(context, command);
        setApi("/org/getUserEmailAuthenticationOrganization");
        setResponseClazz(GetUserAuthenticationOrganizationRestResponse.class);
    }
}
