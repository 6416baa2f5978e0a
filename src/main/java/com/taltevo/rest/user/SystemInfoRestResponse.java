/*
 * Response envelope extending RestResponseBase whose SystemInfoResponse payload is null until
 * setResponse assigns it.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class SystemInfoRestResponse extends RestResponseBase {

    private SystemInfoResponse response;

    public SystemInfoResponse getResponse() {
        return response;
    }

    public void setResponse(SystemInfoResponse response) {
        this.response = response;
    }
}
