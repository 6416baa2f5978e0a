/*
 * Reply wrapper that adds a ListDoorAccessCardResponse payload to RestResponseBase through one
 * getter and setter pair.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListDoorAccessCardsRestResponse extends RestResponseBase {
    private ListDoorAccessCardResponse response;

    public ListDoorAccessCardResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessCardResponse response) {
        this.response = response;
    }
}
