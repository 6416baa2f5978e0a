/*
 * Wraps a UserAuthSearchEnterpriseResponse, one page of enterprises plus its anchor, as the
 * payload on top of RestResponseBase. It is null until set.
 */
package com.taltevo.rest.userauth.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.userauth.UserAuthSearchEnterpriseResponse;

public class SearchEnterpriseRestResponse extends RestResponseBase {

    private UserAuthSearchEnterpriseResponse response;

    public UserAuthSearchEnterpriseResponse getResponse() {
        return response;
    }

    public void setResponse(UserAuthSearchEnterpriseResponse response) {
        this.response = response;
    }
}
