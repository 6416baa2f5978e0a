/*
 * Envelope carrying a ListParkingCarSeriesResponse payload; the class adds only that field and its
 * getter to RestResponseBase.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ListParkingCarSeriesResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingListParkingCarSeriesRestResponse extends RestResponseBase {

    private ListParkingCarSeriesResponse response;

    public ListParkingCarSeriesResponse getResponse() {
        return response;
    }
}
