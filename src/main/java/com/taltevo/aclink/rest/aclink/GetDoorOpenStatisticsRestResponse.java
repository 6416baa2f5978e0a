/*
 * Extends RestResponseBase with an AppDoorOpenStaticResponse as its response; the getter returns
 * whatever value was last set, or null.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class GetDoorOpenStatisticsRestResponse extends RestResponseBase {
    private AppDoorOpenStaticResponse response;

    public AppDoorOpenStaticResponse getResponse() {
        return response;
    }

    public void setResponse(AppDoorOpenStaticResponse response) {
        this.response = response;
    }
}
