/*
 * Holds the cancellation tip text for an order, read-only.
 */
package com.taltevo.rest.rentalv2;

public class GetCancelOrderTipResponse {

    private String tip;

    public String getTip() {
        return tip;
    }
}
