/*
 * Asks for the invoice URL of one parking lot, given its id.
 */
package com.taltevo.parking.rest.parking;

public class GetInvoiceUrlCommand {

    private Long parkingLotId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }
}
