/*
 * Response envelope for a payment-status query, carrying a QueryOrderPaymentStatusCommandResponse.
 * The setter stores the reference as passed, and the getter returns that same object.
 */
package com.taltevo.rest.pay.controller;

import com.taltevo.pay.order.QueryOrderPaymentStatusCommandResponse;
import com.taltevo.rest.RestResponseBase;

public class QueryOrderPaymentStatusRestResponse extends RestResponseBase {

    private QueryOrderPaymentStatusCommandResponse response;

    public QueryOrderPaymentStatusCommandResponse getResponse() {
        return response;
    }

    public void setResponse(QueryOrderPaymentStatusCommandResponse response) {
        this.response = response;
    }
}
