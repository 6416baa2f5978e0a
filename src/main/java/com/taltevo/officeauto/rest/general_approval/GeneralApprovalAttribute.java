package com.taltevo.officeauto.rest.general_approval;

public enum GeneralApprovalAttribute {
    ABNORMAL_PUNCH("ABNORMAL_PUNCH");

    private String code;

    GeneralApprovalAttribute(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
