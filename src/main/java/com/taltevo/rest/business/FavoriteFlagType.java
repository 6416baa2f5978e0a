/*
 * Maps code 0 to CANCEL_FAVORITE and code 1 to FAVORITE. fromCode walks values() comparing with
 * Byte.equals, so fromCode((byte)1) gives FAVORITE, while 5 or null gives null.
 */
package com.taltevo.rest.business;

public enum FavoriteFlagType {
    CANCEL_FAVORITE((byte)0),
    FAVORITE((byte)1);

    private Byte code;

    private FavoriteFlagType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static FavoriteFlagType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FavoriteFlagType t : FavoriteFlagType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
