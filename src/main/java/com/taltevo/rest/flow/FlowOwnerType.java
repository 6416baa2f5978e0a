/*
 * Holds a single owner type, GENERAL_APPROVAL, with the primitive byte code 0 and no reverse
 * lookup.
 */
package com.taltevo.rest.flow;

public enum FlowOwnerType {
    GENERAL_APPROVAL((byte) 0);

    private byte code;

    FlowOwnerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
