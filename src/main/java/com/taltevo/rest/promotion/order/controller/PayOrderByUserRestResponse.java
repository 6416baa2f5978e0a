/*
 * Extends RestResponseBase with a response field typed as GeneralOrderPayOrderResponse, set and
 * read through its accessors. Unlike the enterprise variant, it does not carry a PreOrderDTO.
 */
package com.taltevo.rest.promotion.order.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.order.GeneralOrderPayOrderResponse;

public class PayOrderByUserRestResponse extends RestResponseBase {

    private GeneralOrderPayOrderResponse response;

    public GeneralOrderPayOrderResponse getResponse() {
        return response;
    }

    public void setResponse(GeneralOrderPayOrderResponse response) {
        this.response = response;
    }
}
