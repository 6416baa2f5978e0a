/*
 * Reply wrapper adding a ListLocalCamerasResponse payload to RestResponseBase through one getter
 * and setter pair.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListLocalCamerasRestResponse extends RestResponseBase {
    private ListLocalCamerasResponse response;

    public ListLocalCamerasResponse getResponse() {
        return response;
    }

    public void setResponse(ListLocalCamerasResponse response) {
        this.response = response;
    }
}
