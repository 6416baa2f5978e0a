/*
 * Groups apartment records under one floor label; the floor has a setter, while the apartment list
 * can only be read.
 */
package com.taltevo.rest.address;

import java.util.List;
import com.taltevo.util.StringHelper;

public class ApartmentByFloorDTO {
    private List<ApartmentDTO> apartments;
    private String floor;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object.
     */
    public List<ApartmentDTO> getApartments() {
        return apartments;
    }
}
