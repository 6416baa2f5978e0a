/*
 * Enum with one constant whose code string is the same as the constant's name.
 */
package com.taltevo.officeauto.rest.general_approval;

public enum GeneralFormSourceType {
    GENERAL_APPROVE("GENERAL_APPROVE");

    private String code;

    GeneralFormSourceType(String code) {
        this.code = code;
    }

    /**
     * Returns the stored code, so GENERAL_APPROVE.getCode() gives "GENERAL_APPROVE", which is also
     * what name() gives.
     */
    public String getCode() {
        return code;
    }
}
