/*
 * Envelope whose payload is a GetPreviewInfoByPostIdResponse, exposed only through getResponse.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class GetPreviewInfoByPostIdRestResponse extends RestResponseBase {

    private GetPreviewInfoByPostIdResponse response;

    public GetPreviewInfoByPostIdResponse getResponse() {
        return response;
    }
}
