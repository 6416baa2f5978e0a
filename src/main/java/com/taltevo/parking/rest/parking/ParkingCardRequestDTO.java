/*
 * Read-only record of one parking card request: plate, card type name, status and creation time,
 * the owner and lot it belongs to, its flow and flow case ids, and the month count, recharge type
 * and rule type chosen for the card. Every field is boxed or a string, so each defaults to null.
 */
package com.taltevo.parking.rest.parking;

public class ParkingCardRequestDTO {

    private String plateNumber;
    private String cardTypeName;
    private Byte status;
    private Long createTime;
    private Long flowCaseId;
    private Long id;
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private Long flowId;
    /**
     * Boxed Integer; unboxing a null month count in int arithmetic throws NullPointerException.
     */
    private Integer cardRequestMonthCount;
    private Byte cardRequestRechargeType;
    private Byte cardRequestRuleType;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public Long getId() {
        return id;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public Long getFlowId() {
        return flowId;
    }

    public Integer getCardRequestMonthCount() {
        return cardRequestMonthCount;
    }

    public Byte getCardRequestRechargeType() {
        return cardRequestRechargeType;
    }

    public Byte getCardRequestRuleType() {
        return cardRequestRuleType;
    }
}
