/*
 * Request asking whether an owner has authority at a parking lot within an organization. Each id
 * is a nullable Long set through its setter.
 */
package com.taltevo.rest.parking.clearance;

public class CheckAuthorityCommand {

    private Long organizationId;
    private Long parkingLotId;
    private Long ownerId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
