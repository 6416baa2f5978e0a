/*
 * Response envelope carrying a ListActivePersonalCenterSettingsResponse that can be set and read.
 * The setter stores the reference as passed, alongside whatever RestResponseBase holds.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.rest.RestResponseBase;

public class ListActivePersonalCenterSettingsRestResponse extends RestResponseBase {

    private ListActivePersonalCenterSettingsResponse response;

    public ListActivePersonalCenterSettingsResponse getResponse() {
        return response;
    }

    public void setResponse(ListActivePersonalCenterSettingsResponse response) {
        this.response = response;
    }
}
