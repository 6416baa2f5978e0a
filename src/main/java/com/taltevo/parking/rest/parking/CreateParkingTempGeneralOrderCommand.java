/*
 * Holds a request to create a temporary parking order for a plate in a parking lot, with an order
 * token, a price and the owner id.
 */
package com.taltevo.parking.rest.parking;

import java.math.BigDecimal;

public class CreateParkingTempGeneralOrderCommand {

    private Long parkingLotId;
    private String plateNumber;
    private String orderToken;
    /**
     * price is a BigDecimal that is stored as given, with no check on its sign or scale.
     */
    private BigDecimal price;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
