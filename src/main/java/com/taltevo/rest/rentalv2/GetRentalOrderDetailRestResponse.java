/*
 * Wraps one RentalOrderDTO, the order detail, in the RestResponseBase envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class GetRentalOrderDetailRestResponse extends RestResponseBase {

    private RentalOrderDTO response;

    public RentalOrderDTO getResponse() {
        return response;
    }
}
