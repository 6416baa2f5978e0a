/*
 * Returns the invoice URL as a single string.
 */
package com.taltevo.parking.rest.parking;

public class GetInvoiceUrlResponse {

    private String invoiceUrl;

    public String getInvoiceUrl() {
        return invoiceUrl;
    }
}
