/*
 * Adds a ListAllCommunitiesResponse payload to RestResponseBase, so callers reach the communities
 * through getResponse().getDtos(), and either step can return null.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;

public class ListAllCommunitiesRestResponse extends RestResponseBase {

    private ListAllCommunitiesResponse response;

    public ListAllCommunitiesResponse getResponse() {
        return response;
    }

    public void setResponse(ListAllCommunitiesResponse response) {
        this.response = response;
    }
}
