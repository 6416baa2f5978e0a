/*
 * Byte codes for the photo-setting status: 0 is VALID and 1 is NOAUTH.
 */
package com.taltevo.aclink.rest.aclink;

public enum SetPhotoStatus {
    VALID((byte) 0), NOAUTH((byte) 1);

    private Byte code;

    SetPhotoStatus(Byte code) {
        this.code = code;
    }

    /**
     * fromCode((byte) 1) yields NOAUTH; any other byte, and null, returns null.
     */
    public static SetPhotoStatus fromCode(Byte code) {
        for (SetPhotoStatus t : SetPhotoStatus.values()) {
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
