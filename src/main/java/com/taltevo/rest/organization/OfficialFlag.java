/*
 * Maps the single YES flag to its byte code and back. fromCode scans values() and matches by
 * value.
 */
package com.taltevo.rest.organization;

public enum OfficialFlag {
    YES((byte)1);

    private Byte code;

    private OfficialFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static OfficialFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (OfficialFlag t : OfficialFlag.values()) {
            // Byte.equals compares values, so any boxed 1 maps to YES however it was created; a
            // code of 0 matches no constant and falls through to null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
