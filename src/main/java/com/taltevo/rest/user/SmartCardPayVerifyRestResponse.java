/*
 * Response envelope extending RestResponseBase that carries a SmartCardPayVerifyResponse payload,
 * read through getResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class SmartCardPayVerifyRestResponse extends RestResponseBase {

    private SmartCardPayVerifyResponse response;

    public SmartCardPayVerifyResponse getResponse() {
        return response;
    }
}
