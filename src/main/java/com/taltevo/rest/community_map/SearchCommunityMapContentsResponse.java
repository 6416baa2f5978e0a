/*
 * Search results split into organization, building and shop lists, plus nextPageAnchor for paging;
 * it has getters only.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class SearchCommunityMapContentsResponse {

    private List<CommunityMapOrganizationDTO> organizations;
    private List<CommunityMapBuildingDTO> buildings;
    private List<CommunityMapShopDTO> shops;
    /**
     * A nullable Long, the same type as the request's pageAnchor.
     */
    private Long nextPageAnchor;

    public List<CommunityMapOrganizationDTO> getOrganizations() {
        return organizations;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }

    public List<CommunityMapShopDTO> getShops() {
        return shops;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
