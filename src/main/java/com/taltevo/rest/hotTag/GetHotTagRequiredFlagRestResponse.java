/*
 * Wraps a GetHotTagRequiredFlagResponse as the payload, on top of the fields that RestResponseBase
 * supplies.
 */
package com.taltevo.rest.hotTag;

import com.taltevo.rest.RestResponseBase;

public class GetHotTagRequiredFlagRestResponse extends RestResponseBase {

    private GetHotTagRequiredFlagResponse response;

    public GetHotTagRequiredFlagResponse getResponse() {
        return response;
    }
}
