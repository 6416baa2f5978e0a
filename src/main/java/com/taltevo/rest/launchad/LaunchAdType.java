/*
 * Maps image and video launch ads to the Byte codes 0 and 1, and back again.
 */
package com.taltevo.rest.launchad;

public enum LaunchAdType {
    IMAGE((byte)0),
    VIDEO((byte)1);

    private Byte code;

    private LaunchAdType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static LaunchAdType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (LaunchAdType t : LaunchAdType.values()) {
            // Codes are compared by value: fromCode((byte) 1) gives VIDEO, and fromCode((byte) 2)
            // falls through to null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
