/*
 * Reply wrapper adding a ListLocalServerByOrgResponse payload to RestResponseBase through one
 * getter and setter pair.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListLocalServerByOrgRestResponse extends RestResponseBase {
    private ListLocalServerByOrgResponse response;

    public ListLocalServerByOrgResponse getResponse() {
        return response;
    }

    public void setResponse(ListLocalServerByOrgResponse response) {
        this.response = response;
    }
}
