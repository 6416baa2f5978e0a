/*
 * Single owner type mapped to the lowercase string code "community"; no reverse lookup exists.
 */
package com.taltevo.parking.rest.parking;

public enum ParkingOwnerType {
    COMMUNITY("community");

    private String code;

    ParkingOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
