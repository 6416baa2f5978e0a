/*
 * Approval attribute codes as primitive bytes; ABNORMAL_PUNCH, with code 0, is the only constant.
 */
package com.taltevo.officeauto.rest.general_approval;

public enum GeneralApprovalAttribute {
    ABNORMAL_PUNCH((byte) 0);

    private byte code;

    GeneralApprovalAttribute(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
