/*
 * A byte-coded user key query type with a single constant, ALL, at code 0.
 */
package com.taltevo.aclink.rest.aclink;

public enum UserKeyQueryType {
    ALL((byte) 0);

    private Byte code;

    UserKeyQueryType(Byte code) {
        this.code = code;
    }

    /**
     * Only code 0 maps to ALL; every other byte, and null, returns null.
     */
    public static UserKeyQueryType fromCode(Byte code) {
        for (UserKeyQueryType t : UserKeyQueryType.values()) {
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
