/*
 * Envelope for a car verification request, carrying a ParkingCarVerificationDTO payload beside the
 * inherited status fields.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingRequestCarVerificationRestResponse extends RestResponseBase {

    private ParkingCarVerificationDTO response;

    public ParkingCarVerificationDTO getResponse() {
        return response;
    }
}
