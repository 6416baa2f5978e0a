/*
 * Read-only status byte and text for one request, read through getters.
 */
package com.taltevo.rest.organization.pm;

public class GetRequestInfoResponse {

    private Byte status;
    private String text;

    public Byte getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
