/*
 * Wraps a CheckWxAuthIsBindPhoneResponse as a typed payload on top of what RestResponseBase
 * carries. The payload stays null until setResponse is called.
 */
package com.taltevo.rest.user.user;

import com.taltevo.rest.RestResponseBase;

public class CheckWxAuthIsBindPhoneRestResponse extends RestResponseBase {

    private CheckWxAuthIsBindPhoneResponse response;

    public CheckWxAuthIsBindPhoneResponse getResponse() {
        return response;
    }

    public void setResponse(CheckWxAuthIsBindPhoneResponse response) {
        this.response = response;
    }
}
