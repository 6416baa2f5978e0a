/*
 * Returns the payment URL string for a created parking order.
 */
package com.taltevo.parking.rest.parking;

public class CreateParkingGeneralOrderResponse {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
