/*
 * Defines one constant with byte code 0 and no reverse lookup.
 */
package com.taltevo.rest.share;

public enum ShareType {
    POST((byte) 0);

    private byte code;

    ShareType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
