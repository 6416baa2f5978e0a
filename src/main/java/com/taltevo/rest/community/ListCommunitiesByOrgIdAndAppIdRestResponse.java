/*
 * Adds a ListCommunitiesByOrgIdAndAppIdResponse payload to RestResponseBase, with a getter but no
 * setter.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;

public class ListCommunitiesByOrgIdAndAppIdRestResponse extends RestResponseBase {

    private ListCommunitiesByOrgIdAndAppIdResponse response;

    public ListCommunitiesByOrgIdAndAppIdResponse getResponse() {
        return response;
    }
}
