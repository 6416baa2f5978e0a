/*
 * Maps three authorization kinds to the codes 0, 1 and 2; fromCode finds the matching constant by
 * a linear scan, so fromCode((byte) 1) gives TEMPERATE and any other value gives null.
 */
package com.taltevo.aclink.rest.aclink;

public enum DoorAuthType {
    FOREVER((byte) 0), TEMPERATE((byte) 1), LINGLING_VISITOR((byte) 2);

    private Byte code;

    DoorAuthType(Byte code) {
        this.code = code;
    }

    public static DoorAuthType fromCode(Byte code) {
        for (DoorAuthType t : DoorAuthType.values()) {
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
