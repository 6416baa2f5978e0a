package com.taltevo.rest.wifi;

import com.taltevo.util.StringHelper;

public class VerifyWifiCommand {
    private String ownerType;
    private String ssid;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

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
