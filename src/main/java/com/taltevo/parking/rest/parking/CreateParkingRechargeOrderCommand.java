/*
 * Holds a request to create a parking recharge order: the parking lot, the plate and its owner's
 * name and phone, the card number, the chosen rate by token and name, the number of months, the
 * price, the order and invoice types, and the owner id.
 */
package com.taltevo.parking.rest.parking;

import java.math.BigDecimal;

public class CreateParkingRechargeOrderCommand {

    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String cardNumber;
    /**
     * rateToken and rateName have separate setters, and nothing here checks that the name matches
     * the token.
     */
    private String rateToken;
    private String rateName;
    /**
     * monthCount is a boxed Integer with no range check here, so a zero, negative or null value
     * passes through unchanged.
     */
    private Integer monthCount;
    /**
     * price is a BigDecimal, so amounts keep exact decimal values; for example, 0.10 plus 0.20
     * stays exactly 0.30 rather than picking up binary rounding.
     */
    private BigDecimal price;
    private Byte orderType;
    private Long invoiceType;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setRateToken(String rateToken) {
        this.rateToken = rateToken;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
