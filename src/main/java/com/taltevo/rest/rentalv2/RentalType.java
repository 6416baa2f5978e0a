/*
 * Rental units with byte codes 0 to 4. getCode gives the byte, and fromCode maps a Byte back to
 * its constant.
 */
package com.taltevo.rest.rentalv2;

public enum RentalType {
    HOUR((byte) 0), WEEK((byte) 1), MONTH((byte) 2), HALFDAY((byte) 3), DAY((byte) 4);

    private byte code;

    RentalType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans values() in declaration order. A null code returns null, and an unmatched code such as
     * 5 also returns null, so callers must check the result. A code of 3 returns HALFDAY.
     */
    public static RentalType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (RentalType item : RentalType.values()) {
            // The Byte is unboxed here, so byte values are compared rather than object identities.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
