/*
 * Carries a plain String as the payload of a RestResponseBase envelope; it stays null until
 * setResponse runs.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.rest.RestResponseBase;

public class StaticUrlWeigenRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
