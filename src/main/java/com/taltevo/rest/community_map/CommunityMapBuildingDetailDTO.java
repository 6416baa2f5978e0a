/*
 * Detail of one building: its id and address, the organizations as CommunityMapOrganizationDTO and
 * the shops as plain strings. Only the two lists have getters, and no field has a setter.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapBuildingDetailDTO {

    // The building's own fields: CommunityMapActivity hands this detail as JSON to BuildingDetailFragment, which reads them.
    private Long id;
    private String address;
    private List<CommunityMapOrganizationDTO> organizations;
    private List<String> shops;

    public List<CommunityMapOrganizationDTO> getOrganizations() {
        return organizations;
    }

    public List<String> getShops() {
        return shops;
    }
}
