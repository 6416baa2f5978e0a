/*
 * Request for the map's initial data, carrying a scene token, a version string and a geo type
 * code; it has setters only.
 */
package com.taltevo.rest.community_map;

public class GetCommunityMapInitDataCommand {

    private String sceneToken;
    private String version;
    private Byte geoType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGeoType(Byte geoType) {
        this.geoType = geoType;
    }
}
