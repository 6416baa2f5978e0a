/*
 * Maps FAIL to byte 0 and SUCCESS to byte 1. fromCode returns null for null or any other byte, and
 * null is neither failure nor success.
 */
package com.taltevo.aclink.rest.aclink;

public enum CardSyncStatusEnum {
    FAIL((byte) 0), SUCCESS((byte) 1);

    private Byte code;

    CardSyncStatusEnum(Byte code) {
        this.code = code;
    }

    public static CardSyncStatusEnum fromCode(Byte code) {
        for (CardSyncStatusEnum t : CardSyncStatusEnum.values()) {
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
