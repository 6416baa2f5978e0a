/*
 * Asks for the car lock information of a plate in a parking lot for an owner; plateNumber is the
 * only field that can be read back.
 */
package com.taltevo.parking.rest.parking;

public class GetParkingCarLockInfoCommand {

    private String plateNumber;
    private Long parkingLotId;
    private Long ownerId;

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
