/*
 * Pairs each constant with a byte code 0, 1 or 2 and resolves a code back to its constant, giving
 * null when the code is null or matches none.
 */
package com.taltevo.rest.rentalv2.admin;

public enum PayMode {
    ONLINE_PAY((byte) 0), OFFLINE_PAY((byte) 1), APPROVE_ONLINE_PAY((byte) 2);

    private byte code;

    PayMode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PayMode fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PayMode item : PayMode.values()) {
            // This comparison unboxes code, so the null check above has to come first.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
