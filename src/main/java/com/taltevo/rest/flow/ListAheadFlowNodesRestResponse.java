/*
 * Envelope whose payload is an untyped List<Object>, so readers must check and cast each element
 * themselves.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListAheadFlowNodesRestResponse extends RestResponseBase {

    private List<Object> response;

    public List<Object> getResponse() {
        return response;
    }
}
