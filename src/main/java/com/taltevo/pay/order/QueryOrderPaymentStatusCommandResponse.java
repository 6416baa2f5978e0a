/*
 * Holds one boxed payStatus, the same shape as ClientOrderCommandResponse; an unset status is
 * null, so compare it with equals.
 */
package com.taltevo.pay.order;

/**
 * An order's payment state; payStatus 1 means paid.
 */
public class QueryOrderPaymentStatusCommandResponse {
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
