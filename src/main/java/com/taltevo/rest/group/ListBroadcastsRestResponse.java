/*
 * Carries a ListBroadcastsResponse as payload over the RestResponseBase fields.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListBroadcastsRestResponse extends RestResponseBase {

    private ListBroadcastsResponse response;

    public ListBroadcastsResponse getResponse() {
        return response;
    }
}
