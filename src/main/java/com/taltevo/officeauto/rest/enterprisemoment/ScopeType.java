/*
 * Gives the byte code of each scope type; ORGANIZATION has code 0.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public enum ScopeType {
    ORGANIZATION((byte) 0);

    private byte code;

    ScopeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
