/*
 * Wraps a PunchMonthlyStatisticsByDepartmentResponse in the RestResponseBase envelope, the
 * department-level counterpart of the by-member monthly statistics response; getter only.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByDepartmentResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchMonthlyStatisticsByDepartmentRestResponse extends RestResponseBase {

    private PunchMonthlyStatisticsByDepartmentResponse response;

    public PunchMonthlyStatisticsByDepartmentResponse getResponse() {
        return response;
    }
}
