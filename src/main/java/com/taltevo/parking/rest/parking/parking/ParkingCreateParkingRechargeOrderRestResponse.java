/*
 * Envelope for a parking recharge order: the RestResponseBase status fields plus a CommonOrderDTO
 * payload, readable only through getResponse.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

public class ParkingCreateParkingRechargeOrderRestResponse extends RestResponseBase {

    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }
}
