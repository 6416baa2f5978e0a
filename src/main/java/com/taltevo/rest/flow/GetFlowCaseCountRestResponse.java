/*
 * Envelope whose payload is a GetFlowCaseCountResponse. Unlike most envelopes here it has a
 * setter, so callers can build or replace the payload themselves.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetFlowCaseCountRestResponse extends RestResponseBase {

    private GetFlowCaseCountResponse response;

    public GetFlowCaseCountResponse getResponse() {
        return response;
    }

    public void setResponse(GetFlowCaseCountResponse response) {
        this.response = response;
    }
}
