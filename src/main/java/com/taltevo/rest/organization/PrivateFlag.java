/*
 * Single PUBLIC value whose primitive byte code is 0, read through getCode.
 */
package com.taltevo.rest.organization;

public enum PrivateFlag {
    PUBLIC((byte) 0);

    private byte code;

    PrivateFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
