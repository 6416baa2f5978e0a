/*
 * Defines one constant, VIDEO_BOTH, with the Byte code 0, plus a lookup by code.
 */
package com.taltevo.rest.activity;

public enum VideoSupportType {
    VIDEO_BOTH((byte)0);

    private Byte code;

    private VideoSupportType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static VideoSupportType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Codes are matched with Byte.equals, so the value counts, not object identity:
        // fromCode((byte) 0) returns VIDEO_BOTH.
        for (VideoSupportType t : VideoSupportType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
