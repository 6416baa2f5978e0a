/*
 * Holds one PunchClockResponse as the payload on top of the RestResponseBase fields, through a
 * plain getter and setter.
 */
package com.taltevo.android.rest.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.PunchClockResponse;
import com.taltevo.rest.RestResponseBase;

public class PunchClockRestResponse extends RestResponseBase {

    private PunchClockResponse response;

    public PunchClockResponse getResponse() {
        return response;
    }

    public void setResponse(PunchClockResponse response) {
        this.response = response;
    }
}
