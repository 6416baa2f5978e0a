/*
 * Envelope that carries a ListPostCommandResponse page of posts next to the inherited
 * RestResponseBase fields.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

public class ListTopicsRestResponse extends RestResponseBase {

    private ListPostCommandResponse response;

    public ListPostCommandResponse getResponse() {
        return response;
    }
}
