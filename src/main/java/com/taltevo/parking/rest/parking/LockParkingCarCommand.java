/*
 * Request object to change a car's lock state in a parking lot, naming the plate and the owner;
 * only setters exist.
 */
package com.taltevo.parking.rest.parking;

public class LockParkingCarCommand {

    private Long parkingLotId;
    private String plateNumber;
    private Long ownerId;
    /**
     * Boxed byte code for the requested state; null if never set.
     */
    private Byte lockStatus;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }
}
