/*
 * Defines a single constant with byte code 0 and no reverse lookup.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntryApplyType {
    APPLY((byte) 0);

    private byte code;

    ApplyEntryApplyType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
