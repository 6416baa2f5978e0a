/*
 * Extends GeoResultMsg, so the point and the full address text sit in the inherited fields, while
 * the parts and the nearby POIs are added here.
 */
package com.taltevo.android.sdk.map;

import java.util.List;

/**
 * The address of a point, its parts, and the points of interest around it.
 */
public class ReverseGeoResultMsg extends GeoResultMsg {

    private AddressComponent addressComponent;
    private List<PoiMsg> poiInfoList;

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    public List<PoiMsg> getPoiInfoList() {
        return poiInfoList;
    }

    public void setPoiInfoList(List<PoiMsg> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

    /**
     * Public fields with no accessors; it keeps fewer parts than LocationMsg, with no country and
     * no city code.
     */
    public static class AddressComponent {
        public String streetNumber;
        public String street;
        public String district;
        public String city;
        public String province;
    }
}
