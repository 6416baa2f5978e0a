/*
 * Request object for a temporary-fee lookup, keyed by parking lot, plate number and owner; the
 * caller fills it only through setters.
 */
package com.taltevo.parking.rest.parking;

public class GetParkingTempFeeCommand {

    private Long parkingLotId;
    private String plateNumber;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
