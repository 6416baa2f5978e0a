package com.taltevo.officeauto.rest.techpark.punch;

public class PunchGeoPointDTO {

    private Double longitude;
    private Double latitude;
    private Double distance;

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getDistance() {
        return distance;
    }
}
