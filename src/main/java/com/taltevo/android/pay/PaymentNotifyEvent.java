/*
 * An immutable record of a finished payment whose five values are all fixed by the constructor.
 * orderJson carries the order as a raw JSON string that the receiver parses itself.
 */
package com.taltevo.android.pay;

/**
 * Posted when a payment ends. status: 0 success, -1 failure, -2 cancelled.
 */
public class PaymentNotifyEvent {

    private final String orderNo;
    private final String orderJson;
    private final int status;
    private final int errorCode;
    private final String errorDesc;

    public PaymentNotifyEvent(String orderNo, String orderJson, int status, int errorCode, String errorDesc) {
        this.orderNo = orderNo;
        this.orderJson = orderJson;
        this.status = status;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderJson() {
        return orderJson;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
