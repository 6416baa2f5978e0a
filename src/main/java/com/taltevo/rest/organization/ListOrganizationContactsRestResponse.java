/*
 * Response envelope for a contact listing. The ListOrganizationContactCommandResponse payload sits
 * in response and is read through its getter only.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class ListOrganizationContactsRestResponse extends RestResponseBase {

    private ListOrganizationContactCommandResponse response;

    public ListOrganizationContactCommandResponse getResponse() {
        return response;
    }
}
