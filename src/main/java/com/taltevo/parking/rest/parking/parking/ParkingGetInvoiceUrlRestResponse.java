/*
 * Envelope carrying a GetInvoiceUrlResponse payload alongside the inherited errorCode,
 * errorDescription and version fields.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.GetInvoiceUrlResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetInvoiceUrlRestResponse extends RestResponseBase {

    private GetInvoiceUrlResponse response;

    public GetInvoiceUrlResponse getResponse() {
        return response;
    }
}
