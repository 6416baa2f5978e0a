/*
 * Puts an AddRentalOrderUsingInfoResponse inside a RestResponseBase reply as its only extra field.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalOrderUsingInfoRestResponse extends RestResponseBase {

    private AddRentalOrderUsingInfoResponse response;

    public AddRentalOrderUsingInfoResponse getResponse() {
        return response;
    }
}
