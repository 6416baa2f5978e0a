/*
 * Holds a picked place's name, street address, latitude and longitude. It is Serializable, so it
 * can travel in an Intent or Bundle. The coordinates are boxed Doubles and stay null until set.
 */
package com.taltevo.android.modual.address.model;

import java.io.Serializable;

/**
 * A place picked on the map: its name, street address and coordinates. Posted on the event bus
 * by LocateAddressActivity.
 */
public class Address implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String address;
    private Double latitude;
    private Double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
