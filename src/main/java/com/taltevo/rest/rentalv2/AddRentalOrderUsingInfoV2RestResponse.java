/*
 * Puts an AddRentalOrderUsingInfoV2Response inside a RestResponseBase reply, read through
 * getResponse.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalOrderUsingInfoV2RestResponse extends RestResponseBase {

    private AddRentalOrderUsingInfoV2Response response;

    public AddRentalOrderUsingInfoV2Response getResponse() {
        return response;
    }
}
