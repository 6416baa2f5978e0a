package com.taltevo.rest.forum;

public class UsedAndRentalCommand {

    private Byte status;

    public void setStatus(Byte status) {
        this.status = status;
    }
}
