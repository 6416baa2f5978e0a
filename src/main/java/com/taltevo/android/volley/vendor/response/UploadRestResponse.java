/*
 * Carries the parsed answer to an upload; getResponse gives the stored file's uri and url, and is
 * null until set.
 */
package com.taltevo.android.volley.vendor.response;

import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the content server's answer to an upload; the payload is the stored file's uri and url.
 */
public class UploadRestResponse extends RestResponseBase {

    private UploadedUri response;

    public UploadedUri getResponse() {
        return response;
    }

    public void setResponse(UploadedUri response) {
        this.response = response;
    }
}
