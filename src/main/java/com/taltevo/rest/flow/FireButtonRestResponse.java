/*
 * Adds a single FlowButtonDTO to RestResponseBase through a getter only.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class FireButtonRestResponse extends RestResponseBase {

    private FlowButtonDTO response;

    public FlowButtonDTO getResponse() {
        return response;
    }
}
