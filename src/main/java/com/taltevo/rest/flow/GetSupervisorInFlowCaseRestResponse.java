/*
 * Envelope that carries a FlowCaseSupervisorDTO payload next to the inherited RestResponseBase
 * fields.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetSupervisorInFlowCaseRestResponse extends RestResponseBase {

    private FlowCaseSupervisorDTO response;

    public FlowCaseSupervisorDTO getResponse() {
        return response;
    }
}
