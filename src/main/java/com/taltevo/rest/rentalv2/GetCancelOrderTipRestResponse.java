/*
 * Wraps GetCancelOrderTipResponse, the cancellation tip, in the RestResponseBase envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class GetCancelOrderTipRestResponse extends RestResponseBase {

    private GetCancelOrderTipResponse response;

    public GetCancelOrderTipResponse getResponse() {
        return response;
    }
}
