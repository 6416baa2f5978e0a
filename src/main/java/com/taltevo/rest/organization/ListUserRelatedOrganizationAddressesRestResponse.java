/*
 * Response envelope whose payload is a plain list of OrgAddressDTO rather than a wrapper object.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListUserRelatedOrganizationAddressesRestResponse extends RestResponseBase {

    private List<OrgAddressDTO> response;

    public List<OrgAddressDTO> getResponse() {
        return response;
    }
}
