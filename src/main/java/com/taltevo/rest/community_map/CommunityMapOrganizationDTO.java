/*
 * An organization on the community map, given by id and name, with a list of
 * CommunityMapBuildingDTO; it has getters only.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapOrganizationDTO {

    private List<CommunityMapBuildingDTO> buildings;
    private String name;
    private Long id;

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }
}
