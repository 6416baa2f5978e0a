/*
 * Short form of a rental order used in lists. It holds the resource name, the total price as a
 * BigDecimal, the bill id and a status byte, and ListRentalOrdersResponse carries these in
 * rentalBills.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class RentalBriefOrderDTO {
    private String resourceName;
    private BigDecimal totalPrice;

    private Long rentalBillId;
    private Byte status;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public Byte getStatus() {
        return status;
    }

    public String getResourceName() {
        return resourceName;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }
}
