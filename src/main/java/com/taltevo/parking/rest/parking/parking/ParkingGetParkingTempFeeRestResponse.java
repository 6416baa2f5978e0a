/*
 * Envelope for a temporary parking fee, holding a ParkingTempFeeDTO payload that is exposed only
 * through getResponse.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingTempFeeDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetParkingTempFeeRestResponse extends RestResponseBase {

    private ParkingTempFeeDTO response;

    public ParkingTempFeeDTO getResponse() {
        return response;
    }
}
