/*
 * A single issuer type, NORMAL_USER, whose byte code is 0; no reverse lookup exists.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeaseIssuerType {
    NORMAL_USER((byte) 0);

    private byte code;

    LeaseIssuerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
