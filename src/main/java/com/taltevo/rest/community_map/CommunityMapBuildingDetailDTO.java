package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapBuildingDetailDTO {

    private List<CommunityMapOrganizationDTO> organizations;
    private List<String> shops;

    public List<CommunityMapOrganizationDTO> getOrganizations() {
        return organizations;
    }

    public List<String> getShops() {
        return shops;
    }
}
