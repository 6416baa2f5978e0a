/*
 * Wraps an AddRentalBillItemCommandResponse as the payload of a RestResponseBase reply.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalItemBillRestResponse extends RestResponseBase {

    private AddRentalBillItemCommandResponse response;

    public AddRentalBillItemCommandResponse getResponse() {
        return response;
    }
}
