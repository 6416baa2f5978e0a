/*
 * Carries the two strings a scan log-on needs, each held and returned unchanged by plain getters
 * and setters.
 */
package com.taltevo.rest.user;

/**
 * The log-on id the computer's QR code carries, and the JSON string the caller of the scan handed in.
 */
public class LogonByScanCommand {
    private String logonId;
    /**
     * Kept as raw text; nothing in this bean parses or checks it.
     */
    private String jsonString;

    public String getLogonId() {
        return logonId;
    }

    public void setLogonId(String logonId) {
        this.logonId = logonId;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
