/*
 * Enum of authentication methods, each tied to a distinct byte code from 0 to 7 that fromCode maps
 * back.
 */
package com.taltevo.aclink.rest.aclink;

public enum ACLINK_AUTH_METHOD {
    PHONE_BLE_FORNT((byte) 0),
    PHONE_REMOTE((byte) 1),
    BUTTON((byte) 2),
    SMS((byte) 3),
    CARD((byte) 4),
    CODE((byte) 5),
    PHONE_QR((byte) 6),
    FRIEND_AUTH((byte) 7);

    private Byte code;

    ACLINK_AUTH_METHOD(Byte code) {
        this.code = code;
    }

    /**
     * Linear search over values(); a code with no constant, or null, gives null, while
     * fromCode((byte) 3) returns SMS.
     */
    public static ACLINK_AUTH_METHOD fromCode(Byte code) {
        for (ACLINK_AUTH_METHOD t : ACLINK_AUTH_METHOD.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }
}
