/*
 * Envelope extending RestResponseBase that holds a GetAdjustRuleUrlResponse payload, exposed only
 * through its getter and null until filled.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.GetAdjustRuleUrlResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchGetAdjustRuleUrlRestResponse extends RestResponseBase {

    private GetAdjustRuleUrlResponse response;

    public GetAdjustRuleUrlResponse getResponse() {
        return response;
    }
}
