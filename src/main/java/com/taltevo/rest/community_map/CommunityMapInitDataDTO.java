package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapInitDataDTO {

    private String southWestLatitude;
    private String southWestLongitude;
    private String northEastLatitude;
    private String northEastLongitude;
    private String centerLongitude;
    private String centerLatitude;
    private List<CommunityMapBuildingDTO> buildings;

    public String getSouthWestLatitude() {
        return southWestLatitude;
    }

    public String getSouthWestLongitude() {
        return southWestLongitude;
    }

    public String getNorthEastLatitude() {
        return northEastLatitude;
    }

    public String getNorthEastLongitude() {
        return northEastLongitude;
    }

    public String getCenterLongitude() {
        return centerLongitude;
    }

    public String getCenterLatitude() {
        return centerLatitude;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }
}
