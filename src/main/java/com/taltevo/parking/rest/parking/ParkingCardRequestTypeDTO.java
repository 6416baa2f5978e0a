/*
 * Read-only id and name of one card request type; the id is a string, not a number.
 */
package com.taltevo.parking.rest.parking;

public class ParkingCardRequestTypeDTO {

    private String cardTypeId;
    private String cardTypeName;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }
}
