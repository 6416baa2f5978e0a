/*
 * Envelope carrying a ParkingCarLockInfoDTO payload; like the other parking envelopes, it declares
 * no setter for the response.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetParkingCarLockInfoRestResponse extends RestResponseBase {

    private ParkingCarLockInfoDTO response;

    public ParkingCarLockInfoDTO getResponse() {
        return response;
    }
}
