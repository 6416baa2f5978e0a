/*
 * Read-only reply to adding rental bill items. It carries a status byte, order number, order type,
 * name, description and amount, along with a signature, app key, timestamp and random number. All
 * fields are boxed, so any of them may be null, and only getters are present.
 */
package com.taltevo.rest.rentalv2;

public class AddRentalBillItemCommandResponse {

    private Byte status;
    private String orderNo;
    private String orderType;
    private String name;
    private String description;
    /**
     * Held as an Integer, so the amount carries no fractional part.
     */
    private Integer amount;
    private String signature;
    private String appKey;
    private Long timestamp;
    private Integer randomNum;

    public Byte getStatus() {
        return status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getAmount() {
        return amount;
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
