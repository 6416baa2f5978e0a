/*
 * Envelope whose payload is a List of ParkingCardDTO; getResponse returns the stored list itself,
 * so changes a caller makes to it change this object.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingCardDTO;
import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ParkingGetParkingCardsRestResponse extends RestResponseBase {

    private List<ParkingCardDTO> response;

    public List<ParkingCardDTO> getResponse() {
        return response;
    }
}
