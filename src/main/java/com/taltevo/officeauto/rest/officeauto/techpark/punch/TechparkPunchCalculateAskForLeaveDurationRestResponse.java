/*
 * RestResponseBase envelope holding a CalculateAskForLeaveDurationResponse as its payload, which
 * is read through the getter and never set within this class.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.CalculateAskForLeaveDurationResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchCalculateAskForLeaveDurationRestResponse extends RestResponseBase {

    private CalculateAskForLeaveDurationResponse response;

    public CalculateAskForLeaveDurationResponse getResponse() {
        return response;
    }
}
