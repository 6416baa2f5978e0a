/*
 * Read-only description of where a parked car is found: plate, location text, space number and an
 * image URL string.
 */
package com.taltevo.parking.rest.parking;

public class ParkingCarLocationDTO {

    private String plateNumber;
    private String location;
    private String spaceNo;
    private String carImageUrl;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getSpaceNo() {
        return spaceNo;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }
}
