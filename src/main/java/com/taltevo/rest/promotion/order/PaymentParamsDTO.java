/*
 * Wraps a single string meant to hold JSON. Nothing here parses or validates it, so malformed or
 * null content passes through unchanged, and toString output comes from StringHelper.toJsonString.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

/**
 * Parameters of a payment method; paymentExtendInfoParamsJson carries the extended payment info as JSON.
 */
public class PaymentParamsDTO {
    private String paymentExtendInfoParamsJson;

    public String getPaymentExtendInfoParamsJson() {
        return paymentExtendInfoParamsJson;
    }

    public void setPaymentExtendInfoParamsJson(String paymentExtendInfoParamsJson) {
        this.paymentExtendInfoParamsJson = paymentExtendInfoParamsJson;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
