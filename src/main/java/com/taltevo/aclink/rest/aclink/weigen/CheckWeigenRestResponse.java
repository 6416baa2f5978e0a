/*
 * Carries a DoorAccessDTO as the typed payload of a RestResponseBase envelope; it stays null until
 * setResponse is called.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.RestResponseBase;

public class CheckWeigenRestResponse extends RestResponseBase {
    private DoorAccessDTO response;

    public DoorAccessDTO getResponse() {
        return response;
    }

    public void setResponse(DoorAccessDTO response) {
        this.response = response;
    }
}
