/*
 * Read-only status byte answering an authority check for parking clearance.
 */
package com.taltevo.rest.parking.clearance;

public class CheckAuthorityResponse {

    private Byte status;

    public Byte getStatus() {
        return status;
    }
}
