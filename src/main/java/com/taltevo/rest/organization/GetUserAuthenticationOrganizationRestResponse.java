/*
 * Extends RestResponseBase with a UserAuthenticationOrganizationDTO payload and accessors to set
 * and read it.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class GetUserAuthenticationOrganizationRestResponse extends RestResponseBase {

    /**
     * Null until setResponse runs.
     */
    private UserAuthenticationOrganizationDTO response;

    public UserAuthenticationOrganizationDTO getResponse() {
        return response;
    }

    public void setResponse(UserAuthenticationOrganizationDTO response) {
        this.response = response;
    }
}
