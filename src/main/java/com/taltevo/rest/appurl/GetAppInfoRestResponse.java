/*
 * Extends RestResponseBase with a single AppUrlDTO payload, read and replaced through getResponse
 * and setResponse.
 */
package com.taltevo.rest.appurl;

import com.taltevo.rest.RestResponseBase;

public class GetAppInfoRestResponse extends RestResponseBase {

    private AppUrlDTO response;

    public AppUrlDTO getResponse() {
        return response;
    }

    public void setResponse(AppUrlDTO response) {
        this.response = response;
    }
}
