/*
 * REST envelope extending RestResponseBase with a ChangePlateNumberResponse payload; the payload
 * is read-only here and null unless filled.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ChangePlateNumberResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingChangePlateNumberRestResponse extends RestResponseBase {

    private ChangePlateNumberResponse response;

    public ChangePlateNumberResponse getResponse() {
        return response;
    }
}
