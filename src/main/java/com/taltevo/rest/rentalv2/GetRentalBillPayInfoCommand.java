/*
 * Request naming the rental bill whose payment information is wanted.
 */
package com.taltevo.rest.rentalv2;

public class GetRentalBillPayInfoCommand {

    private Long rentalBillId;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }
}
