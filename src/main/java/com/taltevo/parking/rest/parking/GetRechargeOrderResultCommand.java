/*
 * Request object naming one recharge order by its id within a parking lot and owner; fields are
 * written through setters and none is read back here.
 */
package com.taltevo.parking.rest.parking;

public class GetRechargeOrderResultCommand {

    private Long parkingLotId;
    private Long orderId;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
