/*
 * Immutable holder of the HTTP status code and body that a network check received, handed to the
 * callback's completion method.
 */
package com.taltevo.android.plugin.wifi.rest;

/**
 * What a network check got back: the HTTP status and body of the address tried.
 */
public class CheckNetworkRestResponse {

    private final int statusCode;
    private final String body;

    public CheckNetworkRestResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
