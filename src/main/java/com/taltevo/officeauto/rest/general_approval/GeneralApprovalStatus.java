/*
 * Approval status codes as primitive bytes; RUNNING, with code 0, is the only constant.
 */
package com.taltevo.officeauto.rest.general_approval;

public enum GeneralApprovalStatus {
    RUNNING((byte) 0);

    private byte code;

    GeneralApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
