/*
 * MapHelper builds one from each of the location SDK's POIs and keeps only the id and name; the
 * no-argument constructor leaves both null so they can be set later.
 */
package com.taltevo.android.sdk.map;

/**
 * A point of interest near a location fix.
 */
public class LocationPoi {
    private String poiId;
    private String poiName;

    public LocationPoi() {
    }

    public LocationPoi(String poiId, String poiName) {
        this.poiId = poiId;
        this.poiName = poiName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
