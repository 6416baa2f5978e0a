/*
 * Admin-side envelope returning one RentalBillDTO inside RestResponseBase.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.RentalBillDTO;

public class AdminGetRentalBillRestResponse extends RestResponseBase {

    private RentalBillDTO response;

    public RentalBillDTO getResponse() {
        return response;
    }
}
