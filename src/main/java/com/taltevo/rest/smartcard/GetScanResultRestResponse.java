/*
 * Extends RestResponseBase with a read-only SmartCardGetScanResultResponse payload that is null
 * unless set from outside.
 */
package com.taltevo.rest.smartcard;

import com.taltevo.rest.RestResponseBase;

public class GetScanResultRestResponse extends RestResponseBase {

    private SmartCardGetScanResultResponse response;

    public SmartCardGetScanResultResponse getResponse() {
        return response;
    }
}
