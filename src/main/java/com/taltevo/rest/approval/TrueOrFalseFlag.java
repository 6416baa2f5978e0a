/*
 * Maps the Byte codes 0 and 1 to FALSE and TRUE. fromCode reverses getCode by scanning values():
 * fromCode((byte)1) gives TRUE, and fromCode((byte)2) gives null.
 */
package com.taltevo.rest.approval;

public enum TrueOrFalseFlag {
    FALSE((byte)0),
    TRUE((byte)1);

    private Byte code;

    private TrueOrFalseFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static TrueOrFalseFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (TrueOrFalseFlag t : TrueOrFalseFlag.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
