/*
 * Extends RestResponseBase with an OrganizationDTO payload, read through getResponse.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class GetContactTopDepartmentRestResponse extends RestResponseBase {

    private OrganizationDTO response;

    public OrganizationDTO getResponse() {
        return response;
    }
}
