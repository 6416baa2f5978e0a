/*
 * Builds the REST call that lists the addresses of organizations related to the user. The command
 * goes to the base request, which is pointed at the listing endpoint and told to parse the reply
 * as ListUserRelatedOrganizationAddressesRestResponse.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesRestResponse;

/**
 * The addresses of the organizations the user belongs to.
 */
public class ListUserRelatedOrganizationAddressesRequest extends RestRequestBase {

    public ListUserRelatedOrganizationAddressesRequest(Context context, ListUserRelatedOrganizationAddressesCommand cmd) {
        super(context, cmd);
        setApi("/org/listUserRelatedOrganizationAddresses");
        setResponseClazz(ListUserRelatedOrganizationAddressesRestResponse.class);
    }
}
