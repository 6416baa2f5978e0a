/*
 * Lists seven face sync states with the codes 0 to 6; fromCode finds a state by a linear scan, so
 * fromCode((byte) 5) gives UPLOAD_SUCCEED, and an unknown code or null gives null.
 */
package com.taltevo.aclink.rest.aclink;

public enum FaceSyncStatus {
    NOT_UPLOADED((byte) 0),
    NOT_AUTH((byte) 1),
    TIMEOUT((byte) 2),
    AUDITING((byte) 3),
    AUDIT_FAILURE_RETAKE((byte) 4),
    UPLOAD_SUCCEED((byte) 5),
    AUDIT_FAILURE((byte) 6);

    private Byte code;

    FaceSyncStatus(Byte code) {
        this.code = code;
    }

    public static FaceSyncStatus fromCode(Byte code) {
        for (FaceSyncStatus t : FaceSyncStatus.values()) {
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
