/*
 * Envelope whose payload is a ListFlowUserSelectionResponse holding the selection list, read
 * through getResponse.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class ListButtonProcessorSelectionsRestResponse extends RestResponseBase {

    private ListFlowUserSelectionResponse response;

    public ListFlowUserSelectionResponse getResponse() {
        return response;
    }
}
