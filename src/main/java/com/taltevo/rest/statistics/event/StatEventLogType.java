/*
 * Gives the single constant the boxed code 0 and resolves a Byte back through Byte.equals, so a
 * Byte 0 finds GENERAL_EVENT and any other value finds nothing.
 */
package com.taltevo.rest.statistics.event;

public enum StatEventLogType {
    GENERAL_EVENT((byte)0);

    private Byte code;

    private StatEventLogType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static StatEventLogType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (StatEventLogType t : StatEventLogType.values()) {
            // t.code cannot be null, since the constant is built with a literal, so this call
            // never throws.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
