/*
 * Pairs each access-control constant with a fixed Byte code; fromCode maps a code back to its
 * constant.
 */
package com.taltevo.rest.module;

public enum AccessControlType {
    LOGON((byte)0),
    AUTH((byte)1);

    private Byte code;

    private AccessControlType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static AccessControlType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Linear scan in declaration order, so fromCode((byte) 1) skips LOGON and returns AUTH on
        // the second step.
        for (AccessControlType t : AccessControlType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
