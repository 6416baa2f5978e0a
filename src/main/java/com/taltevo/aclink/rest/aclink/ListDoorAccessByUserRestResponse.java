/*
 * Reply wrapper whose payload is a DoorAccessGroupResp, on top of RestResponseBase.
 * ListDoorGroupNewRestResponse carries the same type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListDoorAccessByUserRestResponse extends RestResponseBase {
    private DoorAccessGroupResp response;

    public DoorAccessGroupResp getResponse() {
        return response;
    }

    public void setResponse(DoorAccessGroupResp response) {
        this.response = response;
    }
}
