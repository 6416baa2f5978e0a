/*
 * Request object for sending a code before a car's plate is changed: it carries both the original
 * and the new plate number, the owner phone, the lot and the owner. Only setters exist.
 */
package com.taltevo.parking.rest.parking;

public class SendCodeForChangePlateCommand {

    private String originalPlateNumber;
    private String plateNumber;
    private String plateOwnerPhone;
    private Long parkingLotId;
    private Long ownerId;

    public void setOriginalPlateNumber(String originalPlateNumber) {
        this.originalPlateNumber = originalPlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
