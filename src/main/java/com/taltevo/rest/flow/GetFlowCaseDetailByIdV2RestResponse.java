/*
 * Envelope that carries a FlowCaseDetailDTOV2 payload next to the inherited RestResponseBase
 * fields.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetFlowCaseDetailByIdV2RestResponse extends RestResponseBase {

    private FlowCaseDetailDTOV2 response;

    public FlowCaseDetailDTOV2 getResponse() {
        return response;
    }
}
