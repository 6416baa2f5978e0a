/*
 * Envelope whose payload is a ParkingCarLocationDTO; check the inherited errorCode before reading
 * getResponse, which may be null.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingCarLocationDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetCarLocationRestResponse extends RestResponseBase {

    private ParkingCarLocationDTO response;

    public ParkingCarLocationDTO getResponse() {
        return response;
    }
}
