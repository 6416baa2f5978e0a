/*
 * Adds a CommunityMapInitDataDTO payload to RestResponseBase.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.RestResponseBase;

public class GetCommunityMapInitDataRestResponse extends RestResponseBase {

    private CommunityMapInitDataDTO response;

    public CommunityMapInitDataDTO getResponse() {
        return response;
    }
}
