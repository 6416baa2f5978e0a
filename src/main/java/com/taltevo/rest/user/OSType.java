/*
 * Maps a Byte code to an OSType constant, with fromCode reversing getCode.
 */
package com.taltevo.rest.user;

public enum OSType {
    Android((byte)0);

    private Byte code;

    private OSType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static OSType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (OSType t : OSType.values()) {
            // Byte.equals compares values, so a separately boxed 0 still matches Android.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
