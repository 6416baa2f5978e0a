/*
 * Same payment envelope as GetRentalBillPayInfoRestResponse, but the payload is a PreOrderDTO.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;

public class GetRentalBillPayInfoV2RestResponse extends RestResponseBase {

    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }
}
