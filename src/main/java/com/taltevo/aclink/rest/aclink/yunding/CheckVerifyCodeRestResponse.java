/*
 * Carries a CheckVerifyCodeResponse as the typed payload of a RestResponseBase envelope; it stays
 * null until set.
 */
package com.taltevo.aclink.rest.aclink.yunding;

import com.taltevo.rest.RestResponseBase;

public class CheckVerifyCodeRestResponse extends RestResponseBase {
    private CheckVerifyCodeResponse response;

    public CheckVerifyCodeResponse getResponse() {
        return response;
    }

    public void setResponse(CheckVerifyCodeResponse response) {
        this.response = response;
    }
}
