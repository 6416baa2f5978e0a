/*
 * RestResponseBase envelope carrying a PunchDailyStatisticsByDepartmentResponse as its response
 * field, readable through the getter but not assignable from within this class.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.PunchDailyStatisticsByDepartmentResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchDailyStatisticsByDepartmentRestResponse extends RestResponseBase {

    private PunchDailyStatisticsByDepartmentResponse response;

    public PunchDailyStatisticsByDepartmentResponse getResponse() {
        return response;
    }
}
