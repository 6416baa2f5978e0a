/*
 * Request naming the order whose full detail is wanted.
 */
package com.taltevo.rest.rentalv2;

public class GetRentalOrderDetailCommand {

    private Long orderId;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
