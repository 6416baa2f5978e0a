/*
 * Defines two privacy levels, PRIVATE 0 and PUBLIC 1, with boxed Byte codes and fromCode for the
 * reverse lookup.
 */
package com.taltevo.rest.group;

public enum GroupPrivacy {
    PRIVATE((byte)0),
    PUBLIC((byte)1);

    private Byte code;

    private GroupPrivacy(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static GroupPrivacy fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GroupPrivacy t : GroupPrivacy.values()) {
            // Compares by value through Byte.equals: fromCode((byte) 1) gives PUBLIC, and (byte) 7
            // gives null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
