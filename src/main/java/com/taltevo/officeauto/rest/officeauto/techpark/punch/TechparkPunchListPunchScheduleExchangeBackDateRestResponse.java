/*
 * RestResponseBase envelope carrying a ListPunchScheduleExchangeBackDateResponse as its payload;
 * the getter returns the stored reference, which is null until something fills it.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchScheduleExchangeBackDateResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListPunchScheduleExchangeBackDateRestResponse extends RestResponseBase {

    private ListPunchScheduleExchangeBackDateResponse response;

    public ListPunchScheduleExchangeBackDateResponse getResponse() {
        return response;
    }
}
