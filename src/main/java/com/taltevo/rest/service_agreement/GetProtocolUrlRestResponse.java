/*
 * Adds a GetProtocolUrlResponse payload to the fields inherited from RestResponseBase, with both a
 * getter and a setter so it can be filled and read.
 */
package com.taltevo.rest.service_agreement;

import com.taltevo.rest.RestResponseBase;

public class GetProtocolUrlRestResponse extends RestResponseBase {

    private GetProtocolUrlResponse response;

    public GetProtocolUrlResponse getResponse() {
        return response;
    }

    public void setResponse(GetProtocolUrlResponse response) {
        this.response = response;
    }
}
