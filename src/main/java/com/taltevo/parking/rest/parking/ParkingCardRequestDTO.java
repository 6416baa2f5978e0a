package com.taltevo.parking.rest.parking;

public class ParkingCardRequestDTO {

    private String plateNumber;
    private String cardTypeName;
    private Byte status;
    private Long createTime;
    private Long flowCaseId;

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
}
