/*
 * Two list-style constants coded 0 and 1 as Byte. fromCode scans values() with Byte.equals, so
 * fromCode((byte)1) gives OFFICEASY_CUSTOM, while null or (byte)3 gives null.
 */
package com.taltevo.rest.common;

public enum ActivityListStyleFlag {
    ZUOLIN_COMMON((byte)0),
    OFFICEASY_CUSTOM((byte)1);

    private Byte code;

    private ActivityListStyleFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static ActivityListStyleFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ActivityListStyleFlag t : ActivityListStyleFlag.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
