/*
 * Extends RestResponseBase and carries a ListNearbyMixCommunitiesCommandResponse, so the community
 * list sits one level deeper, at response.dtos.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

public class ListNearbyMixCommunitiesRestResponse extends RestResponseBase {

    private ListNearbyMixCommunitiesCommandResponse response;

    public ListNearbyMixCommunitiesCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListNearbyMixCommunitiesCommandResponse response) {
        this.response = response;
    }
}
