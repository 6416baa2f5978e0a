/*
 * Envelope whose payload is a bare List of ParkingLotDTO; when no payload was filled in,
 * getResponse gives null, not an empty list.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ParkingListParkingLotsRestResponse extends RestResponseBase {

    private List<ParkingLotDTO> response;

    public List<ParkingLotDTO> getResponse() {
        return response;
    }
}
