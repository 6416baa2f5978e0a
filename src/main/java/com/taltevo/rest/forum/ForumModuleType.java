/*
 * Maps forum module kinds to Byte codes, ACTIVITY to 0 and FORUM to 1, and looks a constant up
 * again from its code.
 */
package com.taltevo.rest.forum;

public enum ForumModuleType {
    ACTIVITY((byte)0),
    FORUM((byte)1);

    private Byte code;

    private ForumModuleType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static ForumModuleType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ForumModuleType t : ForumModuleType.values()) {
            // Byte.equals compares values, so any Byte holding 1 finds FORUM even when it is a
            // different object from the stored code.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
