/*
 * One latitude and longitude point from a building's geos list, with getters only.
 */
package com.taltevo.rest.community_map;

public class CommunityMapBuildingGeoDTO {

    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
