/*
 * Adds a read-only GetHotlineListResponse payload to RestResponseBase; the list is reached through
 * getResponse().getHotlines().
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class GetHotlineListRestResponse extends RestResponseBase {

    private GetHotlineListResponse response;

    public GetHotlineListResponse getResponse() {
        return response;
    }
}
