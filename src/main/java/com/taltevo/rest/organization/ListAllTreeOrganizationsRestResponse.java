/*
 * Extends RestResponseBase with an OrganizationTreeDTO payload and accessors to set and read it.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class ListAllTreeOrganizationsRestResponse extends RestResponseBase {

    /**
     * Null until set.
     */
    private OrganizationTreeDTO response;

    public OrganizationTreeDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationTreeDTO response) {
        this.response = response;
    }
}
