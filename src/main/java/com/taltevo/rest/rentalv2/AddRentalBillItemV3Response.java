/*
 * Read-only reply holding a status byte, a payment URL and a flow case URL, any of which may be
 * null.
 */
package com.taltevo.rest.rentalv2;

public class AddRentalBillItemV3Response {

    private Byte status;
    private String payUrl;
    private String flowCaseUrl;

    public Byte getStatus() {
        return status;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }
}
