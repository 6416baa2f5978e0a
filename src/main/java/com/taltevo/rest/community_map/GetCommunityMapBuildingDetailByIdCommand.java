/*
 * Request for one building's detail, carrying a scene token, the building id and a geo type code.
 * It has setters only and no getters.
 */
package com.taltevo.rest.community_map;

public class GetCommunityMapBuildingDetailByIdCommand {

    private String sceneToken;
    private Long buildingId;
    private Byte geoType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setGeoType(Byte geoType) {
        this.geoType = geoType;
    }
}
