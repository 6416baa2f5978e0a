/*
 * Maps REFUND to code 0 and PAY to code 1, and returns each code as a primitive byte.
 */
package com.taltevo.rest.activity;

public enum ActivityRosterPayFlag {
    REFUND((byte) 0), PAY((byte) 1);

    private byte code;

    ActivityRosterPayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
