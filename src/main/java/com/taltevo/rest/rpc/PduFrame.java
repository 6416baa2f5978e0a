/*
 * Parses, fills and prints push-connection frames: fromJson turns JSON text into a frame, the
 * setters fill one in, and toString writes the whole frame back out through the same StringHelper.
 * setPayload is the one setter that converts its argument, so the payload field only ever holds
 * text or null.
 */
package com.taltevo.rest.rpc;

import com.taltevo.util.StringHelper;

/**
 * One frame on the push connection: {"name":..,"version":..,"appId":..,"payload":".."}. The
 * payload travels as a JSON string, so an object given to setPayload is written out as JSON.
 */
public class PduFrame {
    private String name;
    private String version;
    private Long appId;
    private String payload;

    public static PduFrame fromJson(String json) {
        return (PduFrame) StringHelper.fromJsonString(json, PduFrame.class);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        // Null and String values are stored as given, so a String that already holds JSON is not
        // encoded a second time; any other object goes through toJsonString.
        this.payload = payload == null || payload instanceof String ? (String) payload : StringHelper.toJsonString(payload);
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
