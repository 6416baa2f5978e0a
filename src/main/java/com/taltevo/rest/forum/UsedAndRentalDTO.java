/*
 * Holds a single boxed Byte status, which stays null until it is set.
 */
package com.taltevo.rest.forum;

public class UsedAndRentalDTO {

    private Byte status;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
