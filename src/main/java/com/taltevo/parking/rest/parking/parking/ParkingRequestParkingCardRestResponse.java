/*
 * Envelope for a parking card request, carrying a ParkingCardRequestDTO payload that is exposed
 * only through getResponse.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingRequestParkingCardRestResponse extends RestResponseBase {

    private ParkingCardRequestDTO response;

    public ParkingCardRequestDTO getResponse() {
        return response;
    }
}
