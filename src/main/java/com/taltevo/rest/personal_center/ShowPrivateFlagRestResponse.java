/*
 * Response envelope whose payload, which can be set and read, is a ShowPrivateSettingResponse.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.rest.RestResponseBase;

public class ShowPrivateFlagRestResponse extends RestResponseBase {

    private ShowPrivateSettingResponse response;

    public ShowPrivateSettingResponse getResponse() {
        return response;
    }

    public void setResponse(ShowPrivateSettingResponse response) {
        this.response = response;
    }
}
