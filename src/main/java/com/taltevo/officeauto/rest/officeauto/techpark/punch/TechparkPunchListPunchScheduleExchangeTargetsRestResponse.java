/*
 * Envelope extending RestResponseBase that holds a ListPunchScheduleExchangeTargetsResponse, the
 * companion of the back-date response; the payload is exposed read-only through its getter.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchScheduleExchangeTargetsResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListPunchScheduleExchangeTargetsRestResponse extends RestResponseBase {

    private ListPunchScheduleExchangeTargetsResponse response;

    public ListPunchScheduleExchangeTargetsResponse getResponse() {
        return response;
    }
}
