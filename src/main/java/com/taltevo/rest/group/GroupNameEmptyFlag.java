/*
 * Two-valued flag, NO_EMPTY as 0 and EMPTY as 1, with fromCode; GroupDTO.isNameEmptyBefore is a
 * Byte that fromCode can decode.
 */
package com.taltevo.rest.group;

public enum GroupNameEmptyFlag {
    NO_EMPTY((byte) 0), EMPTY((byte) 1);

    private byte code;

    GroupNameEmptyFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static GroupNameEmptyFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GroupNameEmptyFlag item : GroupNameEmptyFlag.values()) {
            // The Byte is unboxed, so (byte) 1 gives EMPTY and 5 falls through to null.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
