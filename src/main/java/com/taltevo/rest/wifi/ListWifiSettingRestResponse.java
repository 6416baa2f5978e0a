/*
 * Adds a ListWifiSettingResponse payload to RestResponseBase. It stays null until setResponse is
 * called.
 */
package com.taltevo.rest.wifi;

import com.taltevo.rest.RestResponseBase;

public class ListWifiSettingRestResponse extends RestResponseBase {

    private ListWifiSettingResponse response;

    public ListWifiSettingResponse getResponse() {
        return response;
    }

    public void setResponse(ListWifiSettingResponse response) {
        this.response = response;
    }
}
