/*
 * Read-only temporary parking fee quote for one plate: an order token, discounted and original
 * price, entry and pay times, parking duration both as a number and as display text, and three
 * timing integers for delay, refresh and remaining time.
 */
package com.taltevo.parking.rest.parking;

import java.math.BigDecimal;

public class ParkingTempFeeDTO {

    private String plateNumber;
    private String orderToken;
    /**
     * price and originalPrice are separate BigDecimal values; compare them with compareTo, since
     * equals also compares scale.
     */
    private BigDecimal price;
    private BigDecimal originalPrice;
    private Long entryTime;
    private Long payTime;
    private Integer parkingTime;
    private String parkingTimeStr;
    private Integer delayTime;
    private Integer refreshTime;
    private Integer remainingTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public Integer getParkingTime() {
        return parkingTime;
    }

    public String getParkingTimeStr() {
        return parkingTimeStr;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public Integer getRefreshTime() {
        return refreshTime;
    }

    public Integer getRemainingTime() {
        return remainingTime;
    }
}
