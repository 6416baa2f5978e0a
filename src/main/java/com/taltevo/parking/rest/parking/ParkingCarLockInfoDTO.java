/*
 * Lock state of one car in a lot, with a verification flag and a flow case URL; plateNumber is the
 * only field with a setter, so it can be overwritten after the object is obtained while every
 * other field stays as received.
 */
package com.taltevo.parking.rest.parking;

public class ParkingCarLockInfoDTO {

    private Long parkingLotId;
    private Long ownerId;
    private String plateNumber;
    private Byte lockStatus;
    private Byte carVerificationFlag;
    private String flowCaseUrl;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Byte getLockStatus() {
        return lockStatus;
    }

    public Byte getCarVerificationFlag() {
        return carVerificationFlag;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }
}
