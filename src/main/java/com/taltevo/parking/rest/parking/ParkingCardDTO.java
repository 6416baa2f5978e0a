/*
 * Read-only card data: plate and owner contact, card number and type, a byte status and an end
 * time. The status code can be mapped with ParkingCardStatus.fromCode; endTime is a boxed long,
 * null when absent.
 */
package com.taltevo.parking.rest.parking;

public class ParkingCardDTO {

    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String cardNumber;
    private String cardType;
    private Byte cardStatus;
    private Long endTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public Byte getCardStatus() {
        return cardStatus;
    }

    public Long getEndTime() {
        return endTime;
    }
}
