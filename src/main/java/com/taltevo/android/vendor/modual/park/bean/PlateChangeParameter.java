/*
 * Holds the details the plate-change screen shows about one card. It is Serializable so it can go
 * into an Intent or Bundle extra, and every field stays null until its setter runs.
 */
package com.taltevo.android.vendor.modual.park.bean;

import java.io.Serializable;

/**
 * What the plate-change screen needs about the card whose plate is changed.
 */
public class PlateChangeParameter implements Serializable {
    private Long ownerId;
    private Long parkingLotId;
    private String parkingLotName;
    private String plateNumber;
    private String plateOwnerPhone;
    /**
     * The card type is a String here, unlike the Byte type codes kept in PaymentConfirmParameter.
     */
    private String cardType;
    /**
     * The end time is kept as a raw Long; this class applies no unit or conversion.
     */
    private Long endTime;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
