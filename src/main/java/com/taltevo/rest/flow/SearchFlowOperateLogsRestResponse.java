/*
 * Envelope that carries a SearchFlowOperateLogResponse page next to the inherited RestResponseBase
 * fields.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class SearchFlowOperateLogsRestResponse extends RestResponseBase {

    private SearchFlowOperateLogResponse response;

    public SearchFlowOperateLogResponse getResponse() {
        return response;
    }
}
