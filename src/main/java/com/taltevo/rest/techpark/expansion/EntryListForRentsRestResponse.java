/*
 * Wraps a ListBuildingForRentResponse, which holds building DTOs and a next page anchor, as the
 * RestResponseBase payload.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryListForRentsRestResponse extends RestResponseBase {

    private ListBuildingForRentResponse response;

    public ListBuildingForRentResponse getResponse() {
        return response;
    }
}
