/*
 * Envelope carrying a ParkingRequestCardConfigDTO as its payload, on top of the errorCode,
 * errorDescription and version fields of RestResponseBase.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetParkingRequestCardConfigRestResponse extends RestResponseBase {

    private ParkingRequestCardConfigDTO response;

    public ParkingRequestCardConfigDTO getResponse() {
        return response;
    }
}
