/*
 * Holds one Wi-Fi network's SSID. toString prints it as Gson JSON, for example {"ssid":"Lobby"},
 * or {} when ssid is null.
 */
package com.taltevo.rest.wifi;

import com.taltevo.util.StringHelper;

public class WifiSettingDTO {
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
