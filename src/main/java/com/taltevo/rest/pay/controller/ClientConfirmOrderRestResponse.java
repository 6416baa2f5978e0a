/*
 * Response envelope for client order confirmation. Unlike the read-only envelopes, response has a
 * setter, so code can build and fill it before returning it.
 */
package com.taltevo.rest.pay.controller;

import com.taltevo.pay.order.ClientOrderCommandResponse;
import com.taltevo.rest.RestResponseBase;

public class ClientConfirmOrderRestResponse extends RestResponseBase {

    private ClientOrderCommandResponse response;

    public ClientOrderCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ClientOrderCommandResponse response) {
        this.response = response;
    }
}
