/*
 * Carries the picked place name from the place picker to the field-punch screen.
 */
package com.taltevo.android.oa.punch.event;

/**
 * The place picked for a field punch.
 */
public class PunchAddressSelect {
    private String poiName;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
