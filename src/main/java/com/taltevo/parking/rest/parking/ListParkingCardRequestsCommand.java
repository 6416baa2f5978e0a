/*
 * Request object for a paged card request listing, filtered by lot and plate number; pageAnchor is
 * the one field that can be read back.
 */
package com.taltevo.parking.rest.parking;

public class ListParkingCardRequestsCommand {

    private Long parkingLotId;
    private String plateNumber;
    private Long pageAnchor;
    /**
     * Boxed, so leaving it unset sends null rather than zero.
     */
    private Integer pageSize;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
