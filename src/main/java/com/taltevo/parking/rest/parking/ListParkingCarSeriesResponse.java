/*
 * Read-only holder of car series entries; the list may be null.
 */
package com.taltevo.parking.rest.parking;

import java.util.List;

public class ListParkingCarSeriesResponse {

    private List<ParkingCarSerieDTO> carSeries;

    public List<ParkingCarSerieDTO> getCarSeries() {
        return carSeries;
    }
}
