/*
 * Adds a SearchCommunityMapContentsResponse payload to RestResponseBase.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.RestResponseBase;

public class SearchCommunityMapContentsRestResponse extends RestResponseBase {

    private SearchCommunityMapContentsResponse response;

    public SearchCommunityMapContentsResponse getResponse() {
        return response;
    }
}
