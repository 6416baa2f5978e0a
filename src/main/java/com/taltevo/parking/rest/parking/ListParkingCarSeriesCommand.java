/*
 * Request object selecting car series under a given parent id.
 */
package com.taltevo.parking.rest.parking;

public class ListParkingCarSeriesCommand {

    private Long parentId;

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
