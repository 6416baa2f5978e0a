/*
 * Wraps GetUserClosestBillResponse in RestResponseBase. It also has a setter, so the payload can
 * be assigned directly.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class GetUserClosestBillRestResponse extends RestResponseBase {

    private GetUserClosestBillResponse response;

    public GetUserClosestBillResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserClosestBillResponse response) {
        this.response = response;
    }
}
