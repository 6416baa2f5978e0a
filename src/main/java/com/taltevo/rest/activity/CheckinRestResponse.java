/*
 * Envelope with an ActivityDTO payload; it declares its own errorCode and errorDescription, and
 * its getters return these fields rather than the inherited ones.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class CheckinRestResponse extends RestResponseBase {

    private Integer errorCode;
    private String errorDescription;
    private ActivityDTO response;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public ActivityDTO getResponse() {
        return response;
    }
}
