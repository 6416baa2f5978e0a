/*
 * Request payload that pairs an id with a Byte status, filled through setters.
 */
package com.taltevo.rest.forum;

public class UsedAndRentalCommand {

    private Byte status;
    private Long id;

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
