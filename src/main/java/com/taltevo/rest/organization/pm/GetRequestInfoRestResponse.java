/*
 * Response envelope carrying a GetRequestInfoResponse payload alongside what RestResponseBase
 * holds.
 */
package com.taltevo.rest.organization.pm;

import com.taltevo.rest.RestResponseBase;

public class GetRequestInfoRestResponse extends RestResponseBase {

    private GetRequestInfoResponse response;

    public GetRequestInfoResponse getResponse() {
        return response;
    }
}
