/*
 * Maps authentication form types to byte codes; ORGANIZATION is the only one, with code 0.
 */
package com.taltevo.rest.community.admin.user_auth;

public enum AuthFormType {
    ORGANIZATION((byte)0);

    private Byte code;

    private AuthFormType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static AuthFormType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Compares with Byte.equals, so only (byte)0 finds ORGANIZATION and every other non-null
        // code returns null.
        for (AuthFormType t : AuthFormType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
