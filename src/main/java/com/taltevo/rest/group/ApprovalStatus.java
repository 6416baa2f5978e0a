/*
 * Maps three approval states to byte codes 0, 1 and 2; there is no reverse lookup, so callers
 * compare getCode.
 */
package com.taltevo.rest.group;

public enum ApprovalStatus {
    WAITING_FOR_APPROVING((byte) 0), AGREEMENT((byte) 1), REJECTION((byte) 2);

    private byte code;

    ApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
