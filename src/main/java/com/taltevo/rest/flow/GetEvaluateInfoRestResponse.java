/*
 * Envelope that carries a FlowEvaluateDTO payload next to the inherited RestResponseBase fields.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetEvaluateInfoRestResponse extends RestResponseBase {

    private FlowEvaluateDTO response;

    public FlowEvaluateDTO getResponse() {
        return response;
    }
}
