/*
 * Carries an order's number, type, subject, body and total fee, along with a signature, app key,
 * timestamp and random number, all read through getters.
 */
package com.taltevo.rest.order;

public class CommonOrderDTO {

    private String orderNo;
    private String orderType;
    private String subject;
    private String body;
    /**
     * A String, so the amount keeps whatever textual form it was given; no numeric parsing happens
     * here.
     */
    private String totalFee;
    private String signature;
    private String appKey;
    private Long timestamp;
    private Integer randomNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppKey() {
        return appKey;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getRandomNum() {
        return randomNum;
    }
}
