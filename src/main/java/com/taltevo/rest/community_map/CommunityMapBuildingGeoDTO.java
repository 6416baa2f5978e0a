package com.taltevo.rest.community_map;

public class CommunityMapBuildingGeoDTO {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
