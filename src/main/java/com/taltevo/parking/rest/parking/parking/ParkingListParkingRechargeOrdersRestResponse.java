/*
 * Envelope for recharge orders, wrapping them in a ListParkingRechargeOrdersResponse object
 * instead of a bare list; the payload can only be read.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ListParkingRechargeOrdersResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingListParkingRechargeOrdersRestResponse extends RestResponseBase {

    private ListParkingRechargeOrdersResponse response;

    public ListParkingRechargeOrdersResponse getResponse() {
        return response;
    }
}
