/*
 * Holds six values, five strings and an Integer namespace id. Each has a getter and a setter and
 * is null until set. toString renders the whole object as JSON through StringHelper.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.util.StringHelper;

/**
 * The device and app that send statistics, registered once a start; the answer gives the session
 * id and the log upload strategy.
 */
public class StatPostDeviceCommand {
    /**
     * A free-form string; nothing here checks its format, length or emptiness.
     */
    private String deviceId;
    private String deviceModel;
    private String osType;
    private String osVersion;
    private String appVersion;
    /**
     * Boxed, so an unset value stays null rather than becoming 0; unboxing it without a check
     * throws NullPointerException.
     */
    private Integer namespaceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
