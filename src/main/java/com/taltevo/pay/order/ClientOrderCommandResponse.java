/*
 * Holds one boxed payStatus; compare it with equals rather than unboxing it, because an unset
 * value is null.
 */
package com.taltevo.pay.order;

/**
 * The order as the cashier confirmed it; payStatus 1 means paid.
 */
public class ClientOrderCommandResponse {
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
