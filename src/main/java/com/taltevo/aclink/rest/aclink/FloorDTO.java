/*
 * Holds a single floor value as a String, so floor labels that are not numbers also fit.
 */
package com.taltevo.aclink.rest.aclink;

public class FloorDTO {
    private String floor;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
