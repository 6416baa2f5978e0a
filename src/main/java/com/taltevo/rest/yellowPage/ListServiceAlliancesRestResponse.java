/*
 * Adds a ListServiceAlliancesResponse payload to RestResponseBase. The class has no setter for it.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

public class ListServiceAlliancesRestResponse extends RestResponseBase {

    private ListServiceAlliancesResponse response;

    public ListServiceAlliancesResponse getResponse() {
        return response;
    }
}
