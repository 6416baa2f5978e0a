/*
 * Carries a ListAllAppsResponse as its payload on top of RestResponseBase. The setter stores the
 * given object as is.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.RestResponseBase;

public class ListAllAppsRestResponse extends RestResponseBase {

    private ListAllAppsResponse response;

    public ListAllAppsResponse getResponse() {
        return response;
    }

    public void setResponse(ListAllAppsResponse response) {
        this.response = response;
    }
}
