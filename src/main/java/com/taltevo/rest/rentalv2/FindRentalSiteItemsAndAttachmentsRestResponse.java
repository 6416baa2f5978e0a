/*
 * Wraps FindRentalSiteItemsAndAttachmentsResponse in the common RestResponseBase envelope and
 * hands it back through getResponse.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteItemsAndAttachmentsRestResponse extends RestResponseBase {

    private FindRentalSiteItemsAndAttachmentsResponse response;

    public FindRentalSiteItemsAndAttachmentsResponse getResponse() {
        return response;
    }
}
