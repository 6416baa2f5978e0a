/*
 * Single-constant enum mapping HOTLINE to byte code 1, with fromCode for the reverse lookup.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkExtraActionsItemType {
    HOTLINE((byte) 1);

    private Byte code;

    AclinkExtraActionsItemType(Byte code) {
        this.code = code;
    }

    /**
     * Only code 1 matches; every other value, and null, returns null.
     */
    public static AclinkExtraActionsItemType fromCode(Byte code) {
        for (AclinkExtraActionsItemType t : AclinkExtraActionsItemType.values()) {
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
