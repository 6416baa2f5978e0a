/*
 * Extends RestResponseBase and carries a GetUserConfigAfterStartupResponse as its response
 * payload, with a plain getter and setter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetUserConfigAfterStartupRestResponse extends RestResponseBase {

    private GetUserConfigAfterStartupResponse response;

    public GetUserConfigAfterStartupResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserConfigAfterStartupResponse response) {
        this.response = response;
    }
}
