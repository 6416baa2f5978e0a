/*
 * RestResponseBase envelope whose response payload is a UserInfo, with a plain getter and setter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetUserInfoRestResponse extends RestResponseBase {

    private UserInfo response;

    public UserInfo getResponse() {
        return response;
    }

    public void setResponse(UserInfo response) {
        this.response = response;
    }
}
