/*
 * Maps the byte codes 0, 1 and 2 to the constants SUCCESS, PHOTO and DOOR.
 */
package com.taltevo.aclink.rest.aclink;

public enum PhotoErrorType {
    SUCCESS((byte) 0), PHOTO((byte) 1), DOOR((byte) 2);

    private Byte code;

    PhotoErrorType(Byte code) {
        this.code = code;
    }

    /**
     * Scans values() in order, so fromCode((byte) 2) returns DOOR, while an unknown code or a null
     * returns null.
     */
    public static PhotoErrorType fromCode(Byte code) {
        for (PhotoErrorType t : PhotoErrorType.values()) {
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
