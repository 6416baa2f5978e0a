/*
 * Two-value enum mapping FAMILY to the Byte code 0 and ORGANIZATION to the Byte code 1, with a
 * reverse lookup.
 */
package com.taltevo.rest.user;

public enum AddressUserType {
    FAMILY((byte)0),
    ORGANIZATION((byte)1);

    private Byte code;

    private AddressUserType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static AddressUserType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (AddressUserType t : AddressUserType.values()) {
            // t.code is never null because both constants pass a literal, so equals cannot throw.
            // For example, a Byte of 1 returns ORGANIZATION.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
