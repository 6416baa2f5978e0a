/*
 * Time units for a category balance; each constant's code is its own name as text.
 */
package com.taltevo.officeauto.rest.approval;

public enum ApprovalCategoryTimeUnit {
    HOUR("HOUR"), DAY("DAY");

    private String code;

    ApprovalCategoryTimeUnit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
