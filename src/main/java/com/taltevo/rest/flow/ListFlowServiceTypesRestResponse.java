/*
 * Envelope that carries a ListFlowServiceTypeResponse payload next to the inherited
 * RestResponseBase fields.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class ListFlowServiceTypesRestResponse extends RestResponseBase {

    private ListFlowServiceTypeResponse response;

    public ListFlowServiceTypeResponse getResponse() {
        return response;
    }
}
