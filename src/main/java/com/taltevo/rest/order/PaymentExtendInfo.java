/*
 * Wraps one URL string with an accessor pair, and its toString is based on
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.order;

import com.taltevo.util.StringHelper;

public class PaymentExtendInfo {
    private String getOrderInfoUrl;

    /**
     * The field name itself starts with get, so its bean accessor becomes getGetOrderInfoUrl.
     */
    public String getGetOrderInfoUrl() {
        return getOrderInfoUrl;
    }

    public void setGetOrderInfoUrl(String getOrderInfoUrl) {
        this.getOrderInfoUrl = getOrderInfoUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
