/*
 * Request naming the rental bill whose order should be completed.
 */
package com.taltevo.rest.rentalv2;

public class CompleteRentalOrderCommand {

    private Long rentalBillId;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }
}
