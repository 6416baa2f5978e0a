/*
 * Extends RestResponseBase with a typed response field holding a PreOrderDTO, so the prepared
 * order and its payment options come back inside that wrapper.
 */
package com.taltevo.rest.promotion.order.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.order.PreOrderDTO;

public class PayOrderByEnterpriseRestResponse extends RestResponseBase {

    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }

    public void setResponse(PreOrderDTO response) {
        this.response = response;
    }
}
