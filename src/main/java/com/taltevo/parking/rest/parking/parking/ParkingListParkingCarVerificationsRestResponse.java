/*
 * Envelope for parking car verifications; the payload is one ListParkingCarVerificationsResponse
 * object rather than a bare list, unlike the envelope for card request types.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingListParkingCarVerificationsRestResponse extends RestResponseBase {

    private ListParkingCarVerificationsResponse response;

    public ListParkingCarVerificationsResponse getResponse() {
        return response;
    }
}
