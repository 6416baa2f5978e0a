/*
 * Two-value flag stored as a byte: NONEED is 0 and NEED is 1, read back with getCode.
 */
package com.taltevo.rest.rentalv2;

public enum NormalFlag {
    NONEED((byte) 0), NEED((byte) 1);

    private byte code;

    NormalFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
