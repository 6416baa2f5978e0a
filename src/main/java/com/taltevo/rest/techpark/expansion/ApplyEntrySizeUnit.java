/*
 * Defines one constant with byte code 0; getCode is the only accessor.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntrySizeUnit {
    SQUARE_METERS((byte) 0);

    private byte code;

    ApplyEntrySizeUnit(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
