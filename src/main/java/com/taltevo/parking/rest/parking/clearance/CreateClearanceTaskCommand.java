/*
 * Request object creating a clearance task for one plate in a lot, for an owner and an
 * organization, with a clearance time and free-text remarks. Only setters exist, and unset fields
 * stay null.
 */
package com.taltevo.parking.rest.parking.clearance;

public class CreateClearanceTaskCommand {

    private Long parkingLotId;
    private Long ownerId;
    private String plateNumber;
    /**
     * Time as a boxed long; null if not set.
     */
    private Long clearanceTime;
    private String remarks;
    private Long organizationId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setClearanceTime(Long clearanceTime) {
        this.clearanceTime = clearanceTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
