/*
 * Holds a request to add an owner card for a plate number under an owner id, with both values set
 * through setters.
 */
package com.taltevo.parking.rest.parking;

public class AddOwnerCardCommand {

    private String plateNumber;
    private Long ownerId;

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
