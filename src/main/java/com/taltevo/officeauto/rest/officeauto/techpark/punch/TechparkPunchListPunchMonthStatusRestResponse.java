/*
 * Wraps a ListPunchMonthStatusResponse as the response of a RestResponseBase envelope, offering
 * read access through its getter and no setter.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListPunchMonthStatusRestResponse extends RestResponseBase {

    private ListPunchMonthStatusResponse response;

    public ListPunchMonthStatusResponse getResponse() {
        return response;
    }
}
