/*
 * Envelope that carries a ListSelectUsersResponse payload next to the inherited RestResponseBase
 * fields.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class ListSelectUsersRestResponse extends RestResponseBase {

    private ListSelectUsersResponse response;

    public ListSelectUsersResponse getResponse() {
        return response;
    }
}
