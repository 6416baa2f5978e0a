/*
 * RestResponseBase envelope for a GetPunchDayStatusResponse payload, readable through one getter
 * and never written inside this class.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchGetPunchDayStatusRestResponse extends RestResponseBase {

    private GetPunchDayStatusResponse response;

    public GetPunchDayStatusResponse getResponse() {
        return response;
    }
}
