/*
 * Payment information envelope whose payload is an AddRentalBillItemV3Response.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class GetRentalBillPayInfoV3RestResponse extends RestResponseBase {

    private AddRentalBillItemV3Response response;

    public AddRentalBillItemV3Response getResponse() {
        return response;
    }
}
