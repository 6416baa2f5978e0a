/*
 * Exposes a byte status code, a message and a router URL, all read-only and nullable.
 */
package com.taltevo.rest.smartcard;

public class SmartCardGetScanResultResponse {

    private Byte status;
    private String message;
    private String routerUrl;

    public Byte getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRouterUrl() {
        return routerUrl;
    }
}
