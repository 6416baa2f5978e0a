/*
 * Extends RestResponseBase with a ListDoorAccessResponse as its response, so a lookup by a single
 * hardware id returns the list type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class GetDoorAccessByHardwareIdRestResponse extends RestResponseBase {
    private ListDoorAccessResponse response;

    public ListDoorAccessResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessResponse response) {
        this.response = response;
    }
}
