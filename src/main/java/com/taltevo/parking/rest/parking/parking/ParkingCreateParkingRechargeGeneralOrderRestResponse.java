/*
 * REST envelope extending RestResponseBase that carries a CreateParkingGeneralOrderResponse
 * payload; only a getter exists, so the payload is null unless filled.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.CreateParkingGeneralOrderResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingCreateParkingRechargeGeneralOrderRestResponse extends RestResponseBase {

    private CreateParkingGeneralOrderResponse response;

    public CreateParkingGeneralOrderResponse getResponse() {
        return response;
    }
}
