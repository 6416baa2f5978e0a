/*
 * Holds a request for card-opening information in a parking lot, tied to a parking card request
 * id, a plate number, an owner id and an address id.
 */
package com.taltevo.parking.rest.parking;

public class GetOpenCardInfoCommand {

    private Long parkingLotId;
    /**
     * Every id here is a boxed Long that stays null until its setter is called.
     */
    private Long parkingCardRequestId;
    private String plateNumber;
    private Long ownerId;
    private Long addressId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setParkingCardRequestId(Long parkingCardRequestId) {
        this.parkingCardRequestId = parkingCardRequestId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
