/*
 * Returns the outcome of a plate number change as a byte status code.
 */
package com.taltevo.parking.rest.parking;

public class ChangePlateNumberResponse {

    private Byte status;

    public Byte getStatus() {
        return status;
    }
}
