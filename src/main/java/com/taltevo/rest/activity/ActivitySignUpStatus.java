/*
 * Lists six signup states with byte codes 0 to 5 and looks them up by code.
 */
package com.taltevo.rest.activity;

public enum ActivitySignUpStatus {
    NOT_CHARGE((byte) 0), NOT_CHECKIN((byte) 1), NOT_CONFIRMED((byte) 2), ALREADY_SIGN_UP_NOT_NEED_CHECKIN((byte) 3), ALREADY_SIGN_UP_NEED_CHECKIN((byte) 4), ALREADY_OVER_TIME((byte) 5);

    private byte code;

    ActivitySignUpStatus(byte code) {
        this.code = code;
    }

    /**
     * A null or unmatched code gives null; the Byte is unboxed and compared by value, so
     * fromCode((byte) 3) returns ALREADY_SIGN_UP_NOT_NEED_CHECKIN and fromCode((byte) 9) returns
     * null.
     */
    public static ActivitySignUpStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ActivitySignUpStatus item : ActivitySignUpStatus.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
