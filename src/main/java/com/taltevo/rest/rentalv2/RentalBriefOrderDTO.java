package com.taltevo.rest.rentalv2;

public class RentalBriefOrderDTO {

    private Long rentalBillId;
    private Byte status;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public Byte getStatus() {
        return status;
    }
}
