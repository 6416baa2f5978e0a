/*
 * Single-value enum mapping ID_CARD to the Byte code 0, with a reverse lookup.
 */
package com.taltevo.rest.user;

public enum IdentifierType {
    ID_CARD((byte)0);

    private Byte code;

    private IdentifierType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static IdentifierType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (IdentifierType t : IdentifierType.values()) {
            // Compares Byte values with equals, so a boxed 0 from any source matches ID_CARD, and
            // every other code falls through.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
