/*
 * Maps a single constant, BIND, to byte code 0, and maps that code back through fromCode.
 */
package com.taltevo.rest.user.user;

public enum WxAuthBindPhoneType {
    BIND((byte)0);

    private Byte code;

    private WxAuthBindPhoneType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static WxAuthBindPhoneType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Linear scan over values(). With one constant, code 0 returns BIND, while a code such as
        // 5 falls through to null.
        for (WxAuthBindPhoneType t : WxAuthBindPhoneType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
