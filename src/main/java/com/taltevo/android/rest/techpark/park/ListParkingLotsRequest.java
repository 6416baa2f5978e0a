/*
 * Binds a ListParkingLotsCommand to /parking/listParkingLots and reads the reply as
 * ParkingListParkingLotsRestResponse; the owner whose lots are listed is set only in the command,
 * which the constructor passes on unchanged.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ListParkingLotsCommand;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;

/**
 * Lists the parking lots of an owner (e.g. a community); the reply is a list of ParkingLotDTO.
 */
public class ListParkingLotsRequest extends RestRequestBase {

    public ListParkingLotsRequest(Context context, ListParkingLotsCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingLots");
        setResponseClazz(ParkingListParkingLotsRestResponse.class);
    }
}
