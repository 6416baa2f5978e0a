/*
 * Response envelope extending RestResponseBase whose SmartCardVerifyResponse payload stays null
 * until setResponse assigns it.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class SmartCardVerifyRestResponse extends RestResponseBase {

    private SmartCardVerifyResponse response;

    public SmartCardVerifyResponse getResponse() {
        return response;
    }

    public void setResponse(SmartCardVerifyResponse response) {
        this.response = response;
    }
}
