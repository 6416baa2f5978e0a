/*
 * Envelope whose payload is a bare List of ParkingRechargeRateDTO; check it for null before
 * iterating, because nothing here defaults it to an empty list.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ParkingListParkingRechargeRatesRestResponse extends RestResponseBase {

    private List<ParkingRechargeRateDTO> response;

    public List<ParkingRechargeRateDTO> getResponse() {
        return response;
    }
}
