/*
 * Names the data sources a form field can draw from, each with a string code equal to its
 * constant's name. No fromCode lookup is defined, so callers resolve codes themselves.
 */
package com.taltevo.officeauto.rest.general_approval;

public enum GeneralFormDataSourceType {
    LEASE_PROJECT_NAME("LEASE_PROJECT_NAME"), LEASE_PROMOTION_BUILDING("LEASE_PROMOTION_BUILDING"), LEASE_PROMOTION_APARTMENT("LEASE_PROMOTION_APARTMENT"), SOURCE_ID("SOURCE_ID"), CUSTOM_DATA("CUSTOM_DATA");

    private String code;

    GeneralFormDataSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
