/*
 * Envelope that carries a ListForumServiceTypesResponse payload next to the inherited
 * RestResponseBase fields.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

public class ListForumServiceTypesRestResponse extends RestResponseBase {

    private ListForumServiceTypesResponse response;

    public ListForumServiceTypesResponse getResponse() {
        return response;
    }
}
