/*
 * Response envelope carrying a PayOrderCommandResponse. It has both a getter and a setter, so it
 * can be assembled in code as well as read.
 */
package com.taltevo.rest.pay.controller;

import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.rest.RestResponseBase;

public class PayOrderRestResponse extends RestResponseBase {

    private PayOrderCommandResponse response;

    public PayOrderCommandResponse getResponse() {
        return response;
    }

    public void setResponse(PayOrderCommandResponse response) {
        this.response = response;
    }
}
