/*
 * Adds a name and a city to GeoResultMsg's address and point; PoiResultMsg and ReverseGeoResultMsg
 * hold lists of these.
 */
package com.taltevo.android.sdk.map;

/**
 * One point of interest of a search: its name, address, city and point.
 */
public class PoiMsg extends GeoResultMsg {

    private String name;
    private String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
