/*
 * Initial map state: a bounding box given by its south-west and north-east corners, a centre point
 * and the buildings to draw. Every value is nullable and has a getter only.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapInitDataDTO {

    /**
     * Each corner is stored as separate latitude and longitude Doubles, and no rule here ties the
     * two corners to each other.
     */
    private Double southWestLatitude;
    private Double southWestLongitude;
    private Double northEastLatitude;
    private Double northEastLongitude;
    private Double centerLongitude;
    private Double centerLatitude;
    private List<CommunityMapBuildingDTO> buildings;

    public Double getSouthWestLatitude() {
        return southWestLatitude;
    }

    public Double getSouthWestLongitude() {
        return southWestLongitude;
    }

    public Double getNorthEastLatitude() {
        return northEastLatitude;
    }

    public Double getNorthEastLongitude() {
        return northEastLongitude;
    }

    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }
}
