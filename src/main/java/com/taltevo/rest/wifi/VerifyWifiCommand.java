/*
 * Holds the owner type, owner id and SSID of a Wi-Fi check as a mutable bean. toString prints it
 * as Gson JSON, which leaves out fields that are still null.
 */
package com.taltevo.rest.wifi;

import com.taltevo.util.StringHelper;

public class VerifyWifiCommand {
    private String ownerType;
    /**
     * ownerId is a boxed Long, so an unset id stays null rather than 0.
     */
    private Long ownerId;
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

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
