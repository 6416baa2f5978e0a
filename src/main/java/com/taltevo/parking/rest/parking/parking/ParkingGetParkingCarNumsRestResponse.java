/*
 * Envelope whose payload is a GetParkingCarNumsResponse object, read through getResponse once the
 * inherited status fields have been checked.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.GetParkingCarNumsResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetParkingCarNumsRestResponse extends RestResponseBase {

    private GetParkingCarNumsResponse response;

    public GetParkingCarNumsResponse getResponse() {
        return response;
    }
}
