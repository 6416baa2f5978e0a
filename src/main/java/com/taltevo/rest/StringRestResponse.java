/*
 * Unlike most envelopes here, this one also has a setter for its payload, so a caller can fill it
 * in directly.
 */
package com.taltevo.rest;

/**
 * Envelope whose payload is a plain string.
 */
public class StringRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
