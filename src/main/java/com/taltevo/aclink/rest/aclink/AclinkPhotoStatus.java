/*
 * Maps the four photo states to byte codes 0 to 3 and back. fromCode scans every constant and
 * returns null for a null or unmatched code, so callers must check the result for null.
 */
package com.taltevo.aclink.rest.aclink;

public enum AclinkPhotoStatus {
    INVALID((byte) 0),
    AUDITING((byte) 1),
    AUDITFAILED((byte) 2),
    AUDITSUCCEESSED((byte) 3);

    private Byte code;

    AclinkPhotoStatus(Byte code) {
        this.code = code;
    }

    public static AclinkPhotoStatus fromCode(Byte code) {
        for (AclinkPhotoStatus t : AclinkPhotoStatus.values()) {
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
