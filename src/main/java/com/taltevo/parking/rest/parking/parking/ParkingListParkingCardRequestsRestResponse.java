/*
 * Envelope for parking card requests, carrying a ListParkingCardRequestResponse object as its
 * payload rather than a bare list.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ListParkingCardRequestResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingListParkingCardRequestsRestResponse extends RestResponseBase {

    private ListParkingCardRequestResponse response;

    public ListParkingCardRequestResponse getResponse() {
        return response;
    }
}
