/*
 * Carries a ConfigWeigenDeviceResponse as the typed payload of a RestResponseBase envelope; it
 * stays null until set.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.rest.RestResponseBase;

public class ConfigWeigenRestResponse extends RestResponseBase {
    private ConfigWeigenDeviceResponse response;

    public ConfigWeigenDeviceResponse getResponse() {
        return response;
    }

    public void setResponse(ConfigWeigenDeviceResponse response) {
        this.response = response;
    }
}
