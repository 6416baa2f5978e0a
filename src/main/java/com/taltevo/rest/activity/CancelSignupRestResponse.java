/*
 * Envelope carrying an ActivityDTO payload, read through getResponse; there is no setter.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class CancelSignupRestResponse extends RestResponseBase {

    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }
}
