/*
 * Parking space booking details. It holds the lock id, space address and number, the plate with
 * its owner's name, phone and enterprise, the parking lot id and name, and a price string. The
 * plate and owner fields can be read and written. Lock id, address and number are read-only, and
 * lot id, lot name and price can only be set.
 */
package com.taltevo.rest.rentalv2;

public class VipParkingUseInfoDTO {

    /**
     * Has the same name and Long type as the lockId that RaiseParkingSpaceLockCommand and
     * DownParkingSpaceLockCommand send.
     */
    private Long lockId;
    private String spaceAddress;
    private String spaceNo;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String plateOwnerEnterpriseName;
    /**
     * Same name and type as the parkingLotId filter in ListRentalOrdersCommand.
     */
    private Long parkingLotId;
    private String parkingLotName;
    /**
     * Price kept as preformatted text, not as a number.
     */
    private String priceStr;

    public Long getLockId() {
        return lockId;
    }

    public String getSpaceAddress() {
        return spaceAddress;
    }

    public String getSpaceNo() {
        return spaceNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public String getPlateOwnerEnterpriseName() {
        return plateOwnerEnterpriseName;
    }

    public void setPlateOwnerEnterpriseName(String plateOwnerEnterpriseName) {
        this.plateOwnerEnterpriseName = plateOwnerEnterpriseName;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
