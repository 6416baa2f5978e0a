/*
 * Carries the inputs of a callback request: a code string, namespaceId, appId, deviceIdentifier
 * and pusherIdentify. Each is set through its own setter with no checks, so any of them may be
 * null. toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.user.user;

import com.taltevo.util.StringHelper;

public class WxAuthCallBackCommand {
    /**
     * A plain string, unlike the Byte codes of the enums in this package. Nothing here parses or
     * maps it.
     */
    private String code;
    private Integer namespaceId;
    private String appId;
    private String deviceIdentifier;
    private String pusherIdentify;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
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
