/*
 * Maps three enum constants to fixed byte codes 0, 1 and 2, read back through getCode.
 */
package com.taltevo.rest.remind.constants;

public enum FixRemindType {
    ONLY_TODAY((byte) 0), ALL((byte) 1), FEATURE((byte) 2);

    private byte code;

    FixRemindType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
