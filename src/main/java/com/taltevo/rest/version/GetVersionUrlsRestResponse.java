/*
 * Adds a GetVersionUrlsResponse payload to RestResponseBase. It stays null until setResponse is
 * called.
 */
package com.taltevo.rest.version;

import com.taltevo.rest.RestResponseBase;

public class GetVersionUrlsRestResponse extends RestResponseBase {

    private GetVersionUrlsResponse response;

    public GetVersionUrlsResponse getResponse() {
        return response;
    }

    public void setResponse(GetVersionUrlsResponse response) {
        this.response = response;
    }
}
