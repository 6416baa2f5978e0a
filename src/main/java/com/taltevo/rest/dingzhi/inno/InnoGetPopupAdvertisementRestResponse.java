/*
 * Adds a typed GetPopupAdvertisementResponse payload to what RestResponseBase carries; it stays
 * null until setResponse is called.
 */
package com.taltevo.rest.dingzhi.inno;

import com.taltevo.rest.RestResponseBase;

public class InnoGetPopupAdvertisementRestResponse extends RestResponseBase {

    private GetPopupAdvertisementResponse response;

    public GetPopupAdvertisementResponse getResponse() {
        return response;
    }

    public void setResponse(GetPopupAdvertisementResponse response) {
        this.response = response;
    }
}
