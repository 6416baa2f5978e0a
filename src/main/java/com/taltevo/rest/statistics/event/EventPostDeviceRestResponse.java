/*
 * Extends RestResponseBase with a StatPostDeviceResponse payload that has a setter as well as a
 * getter, unlike most wrappers here.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.rest.RestResponseBase;

public class EventPostDeviceRestResponse extends RestResponseBase {

    private StatPostDeviceResponse response;

    public StatPostDeviceResponse getResponse() {
        return response;
    }

    public void setResponse(StatPostDeviceResponse response) {
        this.response = response;
    }
}
