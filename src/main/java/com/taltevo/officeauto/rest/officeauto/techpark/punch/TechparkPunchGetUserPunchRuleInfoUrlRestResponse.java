/*
 * Wraps a GetUserPunchRuleInfoUrlResponse in the RestResponseBase envelope; the getter returns the
 * stored payload, which stays null until something assigns it.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchGetUserPunchRuleInfoUrlRestResponse extends RestResponseBase {

    private GetUserPunchRuleInfoUrlResponse response;

    public GetUserPunchRuleInfoUrlResponse getResponse() {
        return response;
    }
}
