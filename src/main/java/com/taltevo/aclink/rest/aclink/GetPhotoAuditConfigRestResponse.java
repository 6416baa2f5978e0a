/*
 * Extends RestResponseBase with a single Byte as its response; it is null until set, so unboxing
 * it without a check throws.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class GetPhotoAuditConfigRestResponse extends RestResponseBase {
    private Byte response;

    public Byte getResponse() {
        return response;
    }

    public void setResponse(Byte response) {
        this.response = response;
    }
}
