/*
 * Byte codes that choose which approvals to list: 0 for waiting, 1 for already approved.
 */
package com.taltevo.officeauto.rest.approval;

public enum ApprovalQueryType {
    WAITING_FOR_APPROVE((byte) 0), APPROVED((byte) 1);

    private byte code;

    ApprovalQueryType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
