/*
 * Wraps a ParkingFreeSpaceNumDTO in the shared REST envelope; the payload can only be read,
 * through getResponse.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingFreeSpaceNumDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetFreeSpaceNumRestResponse extends RestResponseBase {

    private ParkingFreeSpaceNumDTO response;

    public ParkingFreeSpaceNumDTO getResponse() {
        return response;
    }
}
