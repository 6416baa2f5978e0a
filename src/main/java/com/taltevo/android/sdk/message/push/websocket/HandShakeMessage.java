/*
 * Carries two plain strings, device id and device type, through getters and setters with no
 * checks, so null stays null.
 */
package com.taltevo.android.sdk.message.push.websocket;

/**
 * The payload of the first frame on a push connection: the device it comes from.
 */
public class HandShakeMessage {
    private String deviceId;
    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
