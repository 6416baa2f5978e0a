/*
 * Wraps GetRenewRentalOrderInfoResponse, the renewal quote, in the RestResponseBase envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class GetRenewRentalOrderInfoRestResponse extends RestResponseBase {

    private GetRenewRentalOrderInfoResponse response;

    public GetRenewRentalOrderInfoResponse getResponse() {
        return response;
    }
}
