/*
 * Read-only recharge rate: a string token, a display name, the number of months covered and a
 * BigDecimal price, all null when absent.
 */
package com.taltevo.parking.rest.parking;

import java.math.BigDecimal;

public class ParkingRechargeRateDTO {

    private String rateToken;
    private String rateName;
    private Integer monthCount;
    private BigDecimal price;

    public String getRateToken() {
        return rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
