/*
 * Wraps FindRentalSitesCommandResponse, one page of rental sites, in the RestResponseBase
 * envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSitesRestResponse extends RestResponseBase {

    private FindRentalSitesCommandResponse response;

    public FindRentalSitesCommandResponse getResponse() {
        return response;
    }
}
