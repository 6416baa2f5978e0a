/*
 * Read-only response carrying car verification entries; getRequests returns null when nothing was
 * set.
 */
package com.taltevo.parking.rest.parking;

import java.util.List;

public class ListParkingCarVerificationsResponse {

    private List<ParkingCarVerificationDTO> requests;

    public List<ParkingCarVerificationDTO> getRequests() {
        return requests;
    }
}
