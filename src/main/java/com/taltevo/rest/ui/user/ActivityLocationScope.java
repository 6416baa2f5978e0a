/*
 * Two location scopes with Byte codes 0 and 1, and fromCode to look one up by its code.
 */
package com.taltevo.rest.ui.user;

public enum ActivityLocationScope {
    NEARBY((byte)0),
    SAME_CITY((byte)1);

    private Byte code;

    private ActivityLocationScope(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static ActivityLocationScope fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ActivityLocationScope t : ActivityLocationScope.values()) {
            // Byte.equals compares values, so fromCode((byte) 1) gives SAME_CITY even when passed
            // a distinct Byte instance.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
