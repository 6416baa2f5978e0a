/*
 * Holds a request to change a car's plate number in a parking lot: the old and new plate numbers,
 * the plate owner's phone with a verify code, and the owner id.
 */
package com.taltevo.parking.rest.parking;

public class ChangePlateNumberCommand {

    private Long parkingLotId;
    private String originalPlateNumber;
    private String plateNumber;
    /**
     * plateOwnerPhone and verifyCode are plain strings, and this class checks neither their format
     * nor their presence.
     */
    private String plateOwnerPhone;
    private String verifyCode;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOriginalPlateNumber(String originalPlateNumber) {
        this.originalPlateNumber = originalPlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
