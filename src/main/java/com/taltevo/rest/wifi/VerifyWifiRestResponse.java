/*
 * Adds a VerifyWifiResponse payload to the fields of RestResponseBase. The payload stays null
 * until setResponse is called.
 */
package com.taltevo.rest.wifi;

import com.taltevo.rest.RestResponseBase;

public class VerifyWifiRestResponse extends RestResponseBase {

    private VerifyWifiResponse response;

    public VerifyWifiResponse getResponse() {
        return response;
    }

    public void setResponse(VerifyWifiResponse response) {
        this.response = response;
    }
}
