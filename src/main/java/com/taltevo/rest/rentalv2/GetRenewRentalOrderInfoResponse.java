/*
 * Renewal quote holding the new end time, the amount as a BigDecimal and a cell count. endTime and
 * amount match the fields that RenewRentalOrderCommand sends.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class GetRenewRentalOrderInfoResponse {

    private Long endTime;
    private BigDecimal amount;
    private Double cellCount;

    public Long getEndTime() {
        return endTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Double getCellCount() {
        return cellCount;
    }
}
