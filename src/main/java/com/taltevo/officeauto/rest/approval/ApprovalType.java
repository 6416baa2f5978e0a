/*
 * Byte codes for the kind of approval: 0 for absence, 1 for exception, 2 for overtime.
 */
package com.taltevo.officeauto.rest.approval;

public enum ApprovalType {
    ABSENCE((byte) 0), EXCEPTION((byte) 1), OVERTIME((byte) 2);

    private byte code;

    ApprovalType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
