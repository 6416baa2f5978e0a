/*
 * Adds a typed UserAuthConfigurationsResponse payload to RestResponseBase. The payload stays null
 * until setResponse is called, and the getter returns the same reference.
 */
package com.taltevo.rest.userauth.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.userauth.UserAuthConfigurationsResponse;

public class GetUserAuthConfigurationsRestResponse extends RestResponseBase {

    private UserAuthConfigurationsResponse response;

    public UserAuthConfigurationsResponse getResponse() {
        return response;
    }

    public void setResponse(UserAuthConfigurationsResponse response) {
        this.response = response;
    }
}
