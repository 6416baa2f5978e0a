/*
 * Settable request bean for managing a door: door and owner ids, owner type code, Wi-Fi SSID and
 * password, and a server id, all null until set.
 */
package com.taltevo.aclink.rest.aclink;

public class AclinkMgmtCommand {
    private Long doorId;
    private Long ownerId;
    /**
     * Raw Byte code; nothing here limits its values.
     */
    private Byte ownerType;
    private String wifiSsid;
    /**
     * Held as plain text in memory and returned as is by the getter.
     */
    private String wifiPwd;
    private Long serverId;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
