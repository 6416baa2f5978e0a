/*
 * Extends RestResponseBase with one CheckOfficalPrivilegeResponse payload, with a setter and a
 * getter.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class CheckOfficalPrivilegeBySceneRestResponse extends RestResponseBase {

    /**
     * Null until setResponse is called.
     */
    private CheckOfficalPrivilegeResponse response;

    public CheckOfficalPrivilegeResponse getResponse() {
        return response;
    }

    public void setResponse(CheckOfficalPrivilegeResponse response) {
        this.response = response;
    }
}
