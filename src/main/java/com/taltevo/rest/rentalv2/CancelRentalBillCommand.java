/*
 * Request to cancel one rental bill. It carries the bill id and an app id, and both are filled
 * only through setters.
 */
package com.taltevo.rest.rentalv2;

public class CancelRentalBillCommand {

    private Long rentalBillId;
    private Long appId;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
