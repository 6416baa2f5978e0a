/*
 * Maps the ways a door was opened to byte codes 1 through 8, from PHONE_BLE_OPEN to NFC_OPEN.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkLogEventType {
    PHONE_BLE_OPEN((byte) 1),
    PHONE_QR_OPEN((byte) 2),
    PHONE_REMOTE_OPEN((byte) 3),
    BUTTON_OPEN((byte) 4),
    FACE_OPEN((byte) 5),
    CODE_OPEN((byte) 6),
    CARD_OPEN((byte) 7),
    NFC_OPEN((byte) 8);

    private Byte code;

    AclinkLogEventType(Byte code) {
        this.code = code;
    }

    /**
     * Linear scan: fromCode((byte) 5) gives FACE_OPEN, while 0, codes above 8 or null give null.
     */
    public static AclinkLogEventType fromCode(Byte code) {
        for (AclinkLogEventType t : AclinkLogEventType.values()) {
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
