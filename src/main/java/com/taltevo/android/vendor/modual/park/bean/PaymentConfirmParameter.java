/*
 * Holds the ids and choices of an approved card request for the recharge screen. It is
 * Serializable so the whole object can travel as an Intent or Bundle extra. Every field is a boxed
 * type that stays null until its setter runs, so the reading screen has to allow for missing
 * values.
 */
package com.taltevo.android.vendor.modual.park.bean;

import java.io.Serializable;

/**
 * What the recharge screen needs to pay for an approved parking-card request.
 */
public class PaymentConfirmParameter implements Serializable {
    private Long flowId;
    private Long requestId;
    private Long parkinglotId;
    private String plateNumber;
    private Long ownerId;
    private String ownerType;
    /**
     * The month count is kept as given; nothing here checks it for zero or a negative number.
     */
    private Integer cardRequestMonthCount;
    /**
     * Both type codes are kept as raw Byte values; this class gives them no meaning and does no
     * range check.
     */
    private Byte cardRequestRechargeType;
    private Byte cardRequestRuleType;

    public Long getFlowId() {
        return flowId;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public Long getParkinglotId() {
        return parkinglotId;
    }

    public void setParkinglotId(Long parkinglotId) {
        this.parkinglotId = parkinglotId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Integer getCardRequestMonthCount() {
        return cardRequestMonthCount;
    }

    public void setCardRequestMonthCount(Integer cardRequestMonthCount) {
        this.cardRequestMonthCount = cardRequestMonthCount;
    }

    public Byte getCardRequestRechargeType() {
        return cardRequestRechargeType;
    }

    public void setCardRequestRechargeType(Byte cardRequestRechargeType) {
        this.cardRequestRechargeType = cardRequestRechargeType;
    }

    public Byte getCardRequestRuleType() {
        return cardRequestRuleType;
    }

    public void setCardRequestRuleType(Byte cardRequestRuleType) {
        this.cardRequestRuleType = cardRequestRuleType;
    }
}
