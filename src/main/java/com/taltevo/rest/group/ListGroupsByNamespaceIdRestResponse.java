/*
 * Carries a ListGroupCommandResponse, one page of groups, over the RestResponseBase fields.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListGroupsByNamespaceIdRestResponse extends RestResponseBase {

    private ListGroupCommandResponse response;

    public ListGroupCommandResponse getResponse() {
        return response;
    }
}
