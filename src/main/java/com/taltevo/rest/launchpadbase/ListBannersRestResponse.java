/*
 * Carries a ListBannersResponse as its payload on top of RestResponseBase. The setter stores the
 * given object as is.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.rest.RestResponseBase;

public class ListBannersRestResponse extends RestResponseBase {

    private ListBannersResponse response;

    public ListBannersResponse getResponse() {
        return response;
    }

    public void setResponse(ListBannersResponse response) {
        this.response = response;
    }
}
