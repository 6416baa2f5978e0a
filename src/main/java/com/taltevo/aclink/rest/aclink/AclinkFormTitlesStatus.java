/*
 * Maps whether a form title is required to a byte code: UNNECESSARY is 0, NECESSARY is 1.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkFormTitlesStatus {
    UNNECESSARY((byte) 0), NECESSARY((byte) 1);

    private Byte code;

    AclinkFormTitlesStatus(Byte code) {
        this.code = code;
    }

    /**
     * Codes other than 0 and 1, and null, return null.
     */
    public static AclinkFormTitlesStatus fromCode(Byte code) {
        for (AclinkFormTitlesStatus t : AclinkFormTitlesStatus.values()) {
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
