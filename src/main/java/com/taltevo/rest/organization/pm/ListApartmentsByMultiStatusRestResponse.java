/*
 * Response envelope that uses ListApartmentsByMultiStatusResponse from the address package as its
 * payload, so both packages share one result shape.
 */
package com.taltevo.rest.organization.pm;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ListApartmentsByMultiStatusResponse;

public class ListApartmentsByMultiStatusRestResponse extends RestResponseBase {

    private ListApartmentsByMultiStatusResponse response;

    public ListApartmentsByMultiStatusResponse getResponse() {
        return response;
    }
}
