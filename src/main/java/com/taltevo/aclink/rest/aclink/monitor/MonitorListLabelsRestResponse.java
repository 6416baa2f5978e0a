/*
 * Response envelope for the monitor label list; it reuses ListCameraLabelResponse from the parent
 * aclink package as its typed payload.
 */
package com.taltevo.aclink.rest.aclink.monitor;

import com.taltevo.aclink.rest.aclink.ListCameraLabelResponse;
import com.taltevo.rest.RestResponseBase;

public class MonitorListLabelsRestResponse extends RestResponseBase {
    private ListCameraLabelResponse response;

    public ListCameraLabelResponse getResponse() {
        return response;
    }

    public void setResponse(ListCameraLabelResponse response) {
        this.response = response;
    }
}
