/*
 * Two-way mapping between entry direction and byte code: IN is 1, OUT is 0.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkEnterStatus {
    IN((byte) 1), OUT((byte) 0);

    private Byte code;

    AclinkEnterStatus(Byte code) {
        this.code = code;
    }

    /**
     * Any code other than 0 or 1, including null, gives null.
     */
    public static AclinkEnterStatus fromCode(Byte code) {
        for (AclinkEnterStatus t : AclinkEnterStatus.values()) {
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
