/*
 * One page of recharge orders plus the anchor for the next page; both fields are read-only and may
 * be null.
 */
package com.taltevo.parking.rest.parking;

import java.util.List;

public class ListParkingRechargeOrdersResponse {

    private Long nextPageAnchor;
    private List<ParkingRechargeOrderDTO> orders;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<ParkingRechargeOrderDTO> getOrders() {
        return orders;
    }
}
