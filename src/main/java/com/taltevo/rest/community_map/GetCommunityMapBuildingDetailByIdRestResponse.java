/*
 * Adds a CommunityMapBuildingDetailDTO payload to RestResponseBase, readable through getResponse.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.RestResponseBase;

public class GetCommunityMapBuildingDetailByIdRestResponse extends RestResponseBase {

    private CommunityMapBuildingDetailDTO response;

    public CommunityMapBuildingDetailDTO getResponse() {
        return response;
    }
}
