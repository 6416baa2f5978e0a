/*
 * Maps AM, PM and NIGHT to byte codes 0, 1 and 2, and fromCode turns a Byte back into its
 * constant.
 */
package com.taltevo.rest.rentalv2;

public enum AmorpmFlag {
    AM((byte) 0), PM((byte) 1), NIGHT((byte) 2);

    private byte code;

    AmorpmFlag(byte code) {
        this.code = code;
    }

    public static AmorpmFlag fromCode(Byte code) {
        // The check runs before item.code == code unboxes the Byte; a null or an unknown code both
        // return null.
        if (code == null) {
            return null;
        }
        for (AmorpmFlag item : AmorpmFlag.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
