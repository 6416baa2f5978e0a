/*
 * RestResponseBase envelope carrying a PunchMonthlyStatisticsByMemberResponse, the member-level
 * counterpart of the by-department response, readable through its getter.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.PunchMonthlyStatisticsByMemberResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchMonthlyStatisticsByMemberRestResponse extends RestResponseBase {

    private PunchMonthlyStatisticsByMemberResponse response;

    public PunchMonthlyStatisticsByMemberResponse getResponse() {
        return response;
    }
}
