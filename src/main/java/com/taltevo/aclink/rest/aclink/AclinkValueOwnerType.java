/*
 * Maps COMMUNITY to byte 0 and ENTERPRISE to byte 1, the same codes as DoorAccessOwnerType.
 * fromCode returns the matching constant, or null for a null or unknown code.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkValueOwnerType {
    COMMUNITY((byte) 0), ENTERPRISE((byte) 1);

    private Byte code;

    AclinkValueOwnerType(Byte code) {
        this.code = code;
    }

    public static AclinkValueOwnerType fromCode(Byte code) {
        for (AclinkValueOwnerType t : AclinkValueOwnerType.values()) {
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
