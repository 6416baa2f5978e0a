/*
 * Asks for a renewal quote for a rental bill. It takes a rental type code, a time step and a
 * count, and the quote comes back as GetRenewRentalOrderInfoResponse.
 */
package com.taltevo.rest.rentalv2;

public class GetRenewRentalOrderInfoCommand {

    private Long rentalBillId;
    private Byte rentalType;
    /**
     * timeStep and rentalCount are Double, so fractional values such as 0.5 can be sent.
     */
    private Double timeStep;
    private Double rentalCount;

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
}
