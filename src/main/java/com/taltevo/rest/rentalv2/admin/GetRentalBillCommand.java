/*
 * Holds one bill id that can be set but not read back from this class.
 */
package com.taltevo.rest.rentalv2.admin;

public class GetRentalBillCommand {

    private Long billId;

    public void setBillId(Long billId) {
        this.billId = billId;
    }
}
