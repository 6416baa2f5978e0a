/*
 * Envelope for the result of a recharge order, carrying a ParkingRechargeOrderDTO payload next to
 * the inherited status fields.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetRechargeOrderResultRestResponse extends RestResponseBase {

    private ParkingRechargeOrderDTO response;

    public ParkingRechargeOrderDTO getResponse() {
        return response;
    }
}
