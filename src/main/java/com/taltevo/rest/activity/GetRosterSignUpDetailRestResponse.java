/*
 * Envelope whose payload is a GetRosterSignUpDetailResponse, read through getResponse.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class GetRosterSignUpDetailRestResponse extends RestResponseBase {

    private GetRosterSignUpDetailResponse response;

    public GetRosterSignUpDetailResponse getResponse() {
        return response;
    }
}
