/*
 * Defines two description formats, TEXT as 0 and RICH_TEXT as 1. fromCode unboxes the Byte, so
 * (byte) 1 gives RICH_TEXT, and null or any other value gives null.
 */
package com.taltevo.rest.group;

public enum DescriptionType {
    TEXT((byte) 0), RICH_TEXT((byte) 1);

    private byte code;

    DescriptionType(byte code) {
        this.code = code;
    }

    public static DescriptionType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (DescriptionType item : DescriptionType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
