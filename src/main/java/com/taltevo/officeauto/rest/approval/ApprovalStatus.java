/*
 * Byte codes for an approval's state: 0 for rejected, 1 for agreed, 2 for still waiting.
 */
package com.taltevo.officeauto.rest.approval;

public enum ApprovalStatus {
    REJECTION((byte) 0), AGREEMENT((byte) 1), WAITING_FOR_APPROVING((byte) 2);

    private byte code;

    ApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
