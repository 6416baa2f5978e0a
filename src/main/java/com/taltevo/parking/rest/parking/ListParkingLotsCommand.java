/*
 * Request object selecting parking lots by owner id and owner type; the type is a plain string,
 * not an enum.
 */
package com.taltevo.parking.rest.parking;

public class ListParkingLotsCommand {

    private Long ownerId;
    private String ownerType;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }
}
