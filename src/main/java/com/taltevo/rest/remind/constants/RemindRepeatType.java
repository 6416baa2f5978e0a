/*
 * Defines a single repeat constant, NONE, whose byte code 0 is read through getCode.
 */
package com.taltevo.rest.remind.constants;

public enum RemindRepeatType {
    NONE((byte) 0);

    private byte code;

    RemindRepeatType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
