/*
 * Maps COMMUNITY to byte 0 and ENTERPRISE to byte 1, the same codes as AclinkValueOwnerType.
 * fromCode returns null for null or any other byte.
 */
package com.taltevo.aclink.rest.aclink;

public enum DoorAccessOwnerType {
    COMMUNITY((byte) 0), ENTERPRISE((byte) 1);

    private Byte code;

    DoorAccessOwnerType(Byte code) {
        this.code = code;
    }

    public static DoorAccessOwnerType fromCode(Byte code) {
        for (DoorAccessOwnerType t : DoorAccessOwnerType.values()) {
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
