/*
 * Request bean with one set-only Byte type that starts as null.
 */
package com.taltevo.rest.user;

public class ListActiveUserAddressCommand {

    private Byte type;

    public void setType(Byte type) {
        this.type = type;
    }
}
