/*
 * Base class of the envelopes: it holds the shared status fields, and each subclass adds its own
 * response field for its payload.
 */
package com.taltevo.rest;

/**
 * The envelope every REST answer comes in: errorCode (200 or 0 on success) and errorDescription;
 * subclasses add the payload as the field response.
 */
public class RestResponseBase {

    /**
     * errorCode is boxed, so a reply without one gives null; check for null before comparing it
     * with a success code.
     */
    private Integer errorCode;
    private String errorDescription;
    /**
     * version is carried as an opaque string and is never read inside this class.
     */
    private String version;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
