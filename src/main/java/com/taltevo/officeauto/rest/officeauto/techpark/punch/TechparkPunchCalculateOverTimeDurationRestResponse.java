/*
 * Carries a CalculateOverTimeDurationResponse inside the RestResponseBase envelope; the response
 * field is exposed read-only and starts out null.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.CalculateOverTimeDurationResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchCalculateOverTimeDurationRestResponse extends RestResponseBase {

    private CalculateOverTimeDurationResponse response;

    public CalculateOverTimeDurationResponse getResponse() {
        return response;
    }
}
