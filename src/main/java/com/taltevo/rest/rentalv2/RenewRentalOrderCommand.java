/*
 * Renewal request for a rental bill. It sends a rental type code, a time step, a count, and an
 * endTime and amount matching what GetRenewRentalOrderInfoResponse returns. The result comes back
 * as CommonOrderDTO in RenewRentalOrderRestResponse or as PreOrderDTO in its V2 form.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
public class RenewRentalOrderCommand {

    private Long rentalBillId;
    private Byte rentalType;
    private Double timeStep;
    private Double rentalCount;
    private Long endTime;
    private BigDecimal amount;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public void setTimeStep(Double timeStep) {
        this.timeStep = timeStep;
    }

    public void setRentalCount(Double rentalCount) {
        this.rentalCount = rentalCount;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
