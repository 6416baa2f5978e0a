/*
 * Request naming a parking space lock and an order. RaiseParkingSpaceLockCommand carries the same
 * two fields.
 */
package com.taltevo.rest.rentalv2;

public class DownParkingSpaceLockCommand {

    private Long lockId;
    private Long orderId;

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
