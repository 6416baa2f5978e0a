/*
 * Response envelope for the phone check, carrying the matched OrganizationMemberDTO in response.
 */
package com.taltevo.rest.organization.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationMemberDTO;

public class OrgVerifyPersonnelByPhoneRestResponse extends RestResponseBase {

    private OrganizationMemberDTO response;

    public OrganizationMemberDTO getResponse() {
        return response;
    }
}
