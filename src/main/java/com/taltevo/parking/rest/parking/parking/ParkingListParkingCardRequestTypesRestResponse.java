/*
 * Envelope whose payload is a bare List of ParkingCardRequestTypeDTO; getResponse returns the
 * stored list, so changes a caller makes to it are seen by this object.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ParkingListParkingCardRequestTypesRestResponse extends RestResponseBase {

    private List<ParkingCardRequestTypeDTO> response;

    public List<ParkingCardRequestTypeDTO> getResponse() {
        return response;
    }
}
