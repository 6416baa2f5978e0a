/*
 * Byte codes for how a time axis groups data: 0 is PER_HOUR and 1 is PER_DAY.
 */
package com.taltevo.aclink.rest.aclink;

public enum TimeAxisType {
    PER_HOUR((byte) 0), PER_DAY((byte) 1);

    private Byte code;

    TimeAxisType(Byte code) {
        this.code = code;
    }

    /**
     * fromCode((byte) 1) returns PER_DAY; unknown codes and null return null.
     */
    public static TimeAxisType fromCode(Byte code) {
        for (TimeAxisType t : TimeAxisType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }
}
