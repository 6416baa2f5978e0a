/*
 * Builds the REST request that pays an order with a chosen payment type: it targets the given API
 * URL, sends the command, and parses the reply as a PayOrderByUserRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;

import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.promotion.order.PayOrderByPaymentTypeCommand;
import com.taltevo.rest.promotion.order.controller.PayOrderByUserRestResponse;

public class PayOrderByPaymentTypeRequest extends RestRequestBase {

    /**
     * Not sent with the request; it is only stored so the caller can read it back when handling
     * the response.
     */
    private PayMethod mPayMethod;
    
    public PayOrderByPaymentTypeRequest(Context context, String apiUrl, PayOrderByPaymentTypeCommand request) {
        super(context, request);
        setOriginApi(apiUrl);
        setResponseClazz(PayOrderByUserRestResponse.class);
        setMethod(0);
    }

    public PayMethod getPayMethod() {
        return mPayMethod;
    }

    public void setPayMethod(PayMethod payMethod) {
        this.mPayMethod = payMethod;
    }
}
