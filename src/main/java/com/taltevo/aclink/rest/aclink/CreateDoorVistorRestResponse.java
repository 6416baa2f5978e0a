/*
 * Carries a DoorAuthDTO as its response on top of RestResponseBase. The field stays null until
 * set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class CreateDoorVistorRestResponse extends RestResponseBase {
    private DoorAuthDTO response;

    public DoorAuthDTO getResponse() {
        return response;
    }

    public void setResponse(DoorAuthDTO response) {
        this.response = response;
    }
}
