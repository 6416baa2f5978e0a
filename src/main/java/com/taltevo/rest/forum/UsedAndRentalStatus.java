/*
 * Byte codes for an open or closed state, OPEN as 0 and CLOSE as 1, with lookup back from a Byte.
 */
package com.taltevo.rest.forum;

public enum UsedAndRentalStatus {
    OPEN((byte) 0), CLOSE((byte) 1);

    private byte code;

    UsedAndRentalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static UsedAndRentalStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (UsedAndRentalStatus item : UsedAndRentalStatus.values()) {
            // code is unboxed to compare with the primitive field, which is why null is rejected
            // first. fromCode((byte) 1) returns CLOSE and fromCode((byte) 5) returns null.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
