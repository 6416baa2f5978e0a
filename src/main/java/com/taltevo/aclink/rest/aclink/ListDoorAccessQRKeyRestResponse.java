/*
 * Reply wrapper adding a ListDoorAccessQRKeyResponse payload to RestResponseBase.
 * ListDoorAccessQRKeyNewRestResponse wraps the same payload type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListDoorAccessQRKeyRestResponse extends RestResponseBase {
    private ListDoorAccessQRKeyResponse response;

    public ListDoorAccessQRKeyResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessQRKeyResponse response) {
        this.response = response;
    }
}
