/*
 * Plain mutable holder that MapHelper.toLocationMsg fills from one fix of the location SDK, with
 * no checks of its own. Type, time, coordinates and radius are always copied. The POI fields are
 * filled only when the fix lists POIs, and the address fields only for GPS and network fixes.
 * describe depends on the type. Fields left unfilled stay null, or 0 for numbers.
 */
package com.taltevo.android.sdk.map;

/**
 * One location fix: its type (the location SDK's type code), time, coordinates (bd09ll) and radius,
 * the nearby points of interest, the address parts and a text describing the result.
 */
public class LocationMsg {
    /**
     * The location SDK's raw type code, kept as is; MapHelper picks describe from it, and codes it
     * does not handle leave describe null.
     */
    private int locateType;
    /**
     * The time as text, as the SDK gives it; it is not parsed here.
     */
    private String locateTime;
    private double latitude;
    private double longitude;
    /**
     * Accuracy radius of the fix; MapHelper also draws it on the map as the accuracy of the
     * location layer.
     */
    private float radius;
    /**
     * poiId and poiName copy the first entry of poiList, so a caller who wants one nearby place
     * need not read the list; they are null when the fix has no POIs.
     */
    private String poiId;
    private String poiName;
    /**
     * Null rather than empty when the fix lists no POIs.
     */
    private java.util.List<LocationPoi> poiList;
    /**
     * The address text and the parts below are filled only for GPS and network fixes; the parts
     * also need the SDK's address object to be present.
     */
    private String address;
    private String country;
    private String countryCode;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    private String describe;

    public int getLocateType() {
        return locateType;
    }

    public void setLocateType(int locateType) {
        this.locateType = locateType;
    }

    public String getLocateTime() {
        return locateTime;
    }

    public void setLocateTime(String locateTime) {
        this.locateTime = locateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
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

    public java.util.List<LocationPoi> getPoiList() {
        return poiList;
    }

    public void setPoiList(java.util.List<LocationPoi> poiList) {
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
