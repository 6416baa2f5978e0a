/*
 * Byte code for the category reminder flag; the only constant is ACTIVE, with code 0.
 */
package com.taltevo.officeauto.rest.approval;

public enum ApprovalCategoryReminderFlag {
    ACTIVE((byte) 0);

    private byte code;

    ApprovalCategoryReminderFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
