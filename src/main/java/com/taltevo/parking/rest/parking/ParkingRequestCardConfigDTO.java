/*
 * Read-only card type tip text with a byte flag alongside it.
 */
package com.taltevo.parking.rest.parking;

public class ParkingRequestCardConfigDTO {

    private Byte cardTypeTipFlag;
    private String cardTypeTip;

    public Byte getCardTypeTipFlag() {
        return cardTypeTipFlag;
    }

    public String getCardTypeTip() {
        return cardTypeTip;
    }
}
