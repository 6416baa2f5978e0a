/*
 * Request carrying a device identifier, a namespace id and a pusher identifier string, printed as
 * JSON by toString through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class SystemInfoCommand {
    private String deviceIdentifier;
    /**
     * Boxed, so null marks a missing namespace rather than 0.
     */
    private Integer namespaceId;
    /**
     * The name stays as spelled, and bean mappers see the property as pusherIdentify.
     */
    private String pusherIdentify;

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getPusherIdentify() {
        return pusherIdentify;
    }

    public void setPusherIdentify(String pusherIdentify) {
        this.pusherIdentify = pusherIdentify;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
