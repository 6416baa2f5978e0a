/*
 * Read-only view of the details for opening a parking card: the lot, plate and owner, the card,
 * the chosen rate with its money amounts, the order type, and open and expiry times. No field has
 * a setter, and each defaults to null.
 */
package com.taltevo.parking.rest.parking;

import java.math.BigDecimal;

public class OpenCardInfoDTO {

    private Long parkingLotId;
    private String parkingLotName;
    private String plateNumber;
    private String plateOwnerName;
    private String cardNumber;
    private String cardType;
    private String rateToken;
    private String rateName;
    /**
     * BigDecimal keeps money exact; price and payMoney are separate amounts, so compare them with
     * compareTo rather than equals, since equals also compares scale and 1.0 differs from 1.00.
     */
    private BigDecimal price;
    private BigDecimal payMoney;
    /**
     * Kept as text, not as a number.
     */
    private String monthlyDiscount;
    private Byte orderType;
    private Long openDate;
    private Long expireDate;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRateToken() {
        return rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public Byte getOrderType() {
        return orderType;
    }

    public Long getOpenDate() {
        return openDate;
    }

    public Long getExpireDate() {
        return expireDate;
    }
}
