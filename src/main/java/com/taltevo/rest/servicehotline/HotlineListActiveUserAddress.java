package com.taltevo.rest.servicehotline;

public class HotlineListActiveUserAddress {

    private Byte type;

    public void setType(Byte type) {
        this.type = type;
    }
}
