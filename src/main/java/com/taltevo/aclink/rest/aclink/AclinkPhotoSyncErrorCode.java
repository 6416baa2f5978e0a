/*
 * Holds a single result code, SUCCESS, with byte 0. fromCode returns SUCCESS only for a Byte equal
 * to 0 and returns null for anything else, including null.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkPhotoSyncErrorCode {
    SUCCESS((byte) 0);

    private Byte code;

    AclinkPhotoSyncErrorCode(Byte code) {
        this.code = code;
    }

    public static AclinkPhotoSyncErrorCode fromCode(Byte code) {
        for (AclinkPhotoSyncErrorCode t : AclinkPhotoSyncErrorCode.values()) {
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
