/*
 * Extends RestResponseBase with a UserOrganizationRoleDTO payload and accessors to set and read
 * it.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class GetUserOrganizationRoleRestResponse extends RestResponseBase {

    /**
     * Null until setResponse runs.
     */
    private UserOrganizationRoleDTO response;

    public UserOrganizationRoleDTO getResponse() {
        return response;
    }

    public void setResponse(UserOrganizationRoleDTO response) {
        this.response = response;
    }
}
