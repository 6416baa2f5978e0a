/*
 * Asks for the number of cars in a parking lot, given the lot's id and an owner id.
 */
package com.taltevo.parking.rest.parking;

public class GetParkingCarNumsCommand {

    private Long parkingLotId;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
