/*
 * Wraps ListRentalOrdersResponse in the RestResponseBase envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class ListRentalOrdersRestResponse extends RestResponseBase {

    private ListRentalOrdersResponse response;

    public ListRentalOrdersResponse getResponse() {
        return response;
    }
}
