/*
 * Read-only id and name pair for one car series entry.
 */
package com.taltevo.parking.rest.parking;

public class ParkingCarSerieDTO {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
