/*
 * Maps three constants to the boxed codes 0, 1 and 2. fromCode compares with Byte.equals, which
 * tests the value and not the identity, so any Byte 2 resolves to TIMES_PER_DAY.
 */
package com.taltevo.rest.statistics.event;

public enum StatLogUploadStrategy {
    IMMEDIATELY((byte)0),
    INTERVAL((byte)1),
    TIMES_PER_DAY((byte)2);

    private Byte code;

    private StatLogUploadStrategy(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static StatLogUploadStrategy fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (StatLogUploadStrategy t : StatLogUploadStrategy.values()) {
            if (t.code.equals(code)) {
                // Every constant's code is non-null, so equals here never throws.
                return t;
            }
        }
        return null;
    }
}
