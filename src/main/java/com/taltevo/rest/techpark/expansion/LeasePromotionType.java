/*
 * One promotion type, ORDINARY, with byte code 0; there is no lookup from a code.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionType {
    ORDINARY((byte) 0);

    private byte code;

    LeasePromotionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
