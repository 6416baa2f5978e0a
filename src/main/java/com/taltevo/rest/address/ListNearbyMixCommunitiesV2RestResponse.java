/*
 * Extends RestResponseBase and carries the V2 command response, so its CommunityDTO list also sits
 * one level deeper, at response.dtos.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

public class ListNearbyMixCommunitiesV2RestResponse extends RestResponseBase {

    private ListNearbyMixCommunitiesCommandV2Response response;

    public ListNearbyMixCommunitiesCommandV2Response getResponse() {
        return response;
    }

    public void setResponse(ListNearbyMixCommunitiesCommandV2Response response) {
        this.response = response;
    }
}
