/*
 * Adds a GetLatestServiceStateResponse payload, from the faq package, to the fields of
 * RestResponseBase. The payload is null until setResponse is called.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.faq.GetLatestServiceStateResponse;

public class GetLatestServiceStateRestResponse extends RestResponseBase {

    private GetLatestServiceStateResponse response;

    public GetLatestServiceStateResponse getResponse() {
        return response;
    }

    public void setResponse(GetLatestServiceStateResponse response) {
        this.response = response;
    }
}
