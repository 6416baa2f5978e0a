/*
 * Names a car verification to delete by its id and the parking lot it belongs to.
 */
package com.taltevo.parking.rest.parking;

public class DeleteCarVerificationCommand {

    private Long id;
    private Long parkingLotId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }
}
