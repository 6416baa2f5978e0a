/*
 * One page of card requests together with the anchor for the following page; both fields are
 * read-only and default to null.
 */
package com.taltevo.parking.rest.parking;

import java.util.List;

public class ListParkingCardRequestResponse {

    private Long nextPageAnchor;
    private List<ParkingCardRequestDTO> requests;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<ParkingCardRequestDTO> getRequests() {
        return requests;
    }
}
