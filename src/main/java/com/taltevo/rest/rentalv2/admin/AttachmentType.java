/*
 * Maps six constants to the byte codes 0 through 5 in declaration order, and maps a code back by
 * scanning the constants, giving null for a null or unmatched code.
 */
package com.taltevo.rest.rentalv2.admin;

public enum AttachmentType {
    TEXT_REMARK((byte) 0), LICENSE_NUMBER((byte) 1), SHOW_CONTENT((byte) 2), ATTACHMENT((byte) 3), GOOD_ITEM((byte) 4), RECOMMEND_USER((byte) 5);

    private byte code;

    AttachmentType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static AttachmentType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (AttachmentType item : AttachmentType.values()) {
            // Comparing a byte with a Byte unboxes code, which is why the null case returns
            // earlier.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
