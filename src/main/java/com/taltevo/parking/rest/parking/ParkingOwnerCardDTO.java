/*
 * Read-only pairing of a card and the lot it belongs to, with an id and a byte status; both nested
 * objects may be null.
 */
package com.taltevo.parking.rest.parking;

public class ParkingOwnerCardDTO {

    private Long id;
    private Byte status;
    private ParkingCardDTO parkingCardDTO;
    private ParkingLotDTO parkingLotDTO;

    public Long getId() {
        return id;
    }

    public Byte getStatus() {
        return status;
    }

    public ParkingCardDTO getParkingCardDTO() {
        return parkingCardDTO;
    }

    public ParkingLotDTO getParkingLotDTO() {
        return parkingLotDTO;
    }
}
