/*
 * Reply wrapper adding a ListDoorAccessCardAuthResponse payload to RestResponseBase. The class
 * name uses the plural Auths, while the payload type uses the singular Auth.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListDoorAccessCardAuthsRestResponse extends RestResponseBase {
    private ListDoorAccessCardAuthResponse response;

    public ListDoorAccessCardAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessCardAuthResponse response) {
        this.response = response;
    }
}
