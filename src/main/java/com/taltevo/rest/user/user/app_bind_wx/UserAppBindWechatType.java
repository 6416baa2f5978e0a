/*
 * Maps a single constant, BINDED, to byte code 0 and back. Its lookup works the same way as
 * WxAuthBindPhoneType.fromCode.
 */
package com.taltevo.rest.user.user.app_bind_wx;

public enum UserAppBindWechatType {
    BINDED((byte)0);

    private Byte code;

    private UserAppBindWechatType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static UserAppBindWechatType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Compares boxed Bytes with equals, so the value counts rather than identity: (byte)0
        // gives BINDED, and (byte)1 gives null.
        for (UserAppBindWechatType t : UserAppBindWechatType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
