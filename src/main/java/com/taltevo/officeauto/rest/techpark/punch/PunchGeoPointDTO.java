/*
 * Holds a geographic point as boxed longitude, latitude and distance values, plus a text
 * description, all reached through plain accessors.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchGeoPointDTO {

    /**
     * These boxed Double fields stay null until they are set, so a caller must check for null
     * before unboxing them.
     */
    private Double longitude;
    private Double latitude;
    private Double distance;
    private String description;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
