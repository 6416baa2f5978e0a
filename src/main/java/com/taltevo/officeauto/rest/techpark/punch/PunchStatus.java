/*
 * Lists the punch statuses, each with a byte code from 0 to 10, and converts a code back into its
 * constant.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchStatus {
    NORMAL((byte) 0), NOTWORKDAY((byte) 1), NONENTRY((byte) 2), LEAVEEARLY((byte) 3), UNPUNCH((byte) 4), BELATE((byte) 5), BLANDLE((byte) 6), FORGOT_ON_DUTY((byte) 7), FORGOT_OFF_DUTY((byte) 8), RESIGNED((byte) 9), BELATE_AND_FORGOT((byte) 10);

    private byte code;

    PunchStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans values() in a linear pass. For example, fromCode((byte) 5) gives BELATE, while
     * fromCode((byte) 11) and fromCode(null) both give null, so callers must check the result
     * before using it.
     */
    public static PunchStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PunchStatus item : PunchStatus.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
