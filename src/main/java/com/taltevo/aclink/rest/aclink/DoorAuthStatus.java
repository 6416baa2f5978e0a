/*
 * Pairs five authorization states with the byte codes 0 to 4; fromCode scans them in order and
 * returns null when no code matches, for example for (byte) 7 or for null.
 */
package com.taltevo.aclink.rest.aclink;

public enum DoorAuthStatus {
    INVALID((byte) 0),
    VALID((byte) 1),
    INVALID_WEEK((byte) 2),
    INVALID_MONTH((byte) 3),
    INVALID_DELETED((byte) 4);

    private Byte code;

    DoorAuthStatus(Byte code) {
        this.code = code;
    }

    public static DoorAuthStatus fromCode(Byte code) {
        for (DoorAuthStatus t : DoorAuthStatus.values()) {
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
