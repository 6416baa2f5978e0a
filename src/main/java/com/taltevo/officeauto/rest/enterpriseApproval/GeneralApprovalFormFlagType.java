/*
 * Maps Byte codes to form-flag constants; TWO_POINT_ZERO, with code 0, is the only one.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public enum GeneralApprovalFormFlagType {
    TWO_POINT_ZERO((byte) 0);

    private Byte code;

    GeneralApprovalFormFlagType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static GeneralApprovalFormFlagType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralApprovalFormFlagType item : GeneralApprovalFormFlagType.values()) {
            // Byte.equals compares values, so fromCode((byte) 0) returns TWO_POINT_ZERO even for a
            // distinct Byte instance. Any other code falls through to null.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
