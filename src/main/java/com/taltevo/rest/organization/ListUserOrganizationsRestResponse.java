/*
 * Response envelope whose payload is a ListUserOrganizationsResponse from the enterprise package,
 * held alongside whatever RestResponseBase carries.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.ListUserOrganizationsResponse;

public class ListUserOrganizationsRestResponse extends RestResponseBase {

    private ListUserOrganizationsResponse response;

    public ListUserOrganizationsResponse getResponse() {
        return response;
    }
}
