/*
 * Maps exception kinds to byte codes: STRANGER is 1, CROWD is 2.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkExceptionType {
    STRANGER((byte) 1), CROWD((byte) 2);

    private Byte code;

    AclinkExceptionType(Byte code) {
        this.code = code;
    }

    /**
     * Returns null for any code other than 1 or 2, including null.
     */
    public static AclinkExceptionType fromCode(Byte code) {
        for (AclinkExceptionType t : AclinkExceptionType.values()) {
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
