/*
 * Message-type codes as primitive bytes; DO_FAVOURITE, with code 0, is the only constant.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public enum MessageType {
    DO_FAVOURITE((byte) 0);

    private byte code;

    MessageType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
