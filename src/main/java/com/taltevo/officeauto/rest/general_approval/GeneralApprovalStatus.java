package com.taltevo.officeauto.rest.general_approval;

public enum GeneralApprovalStatus {
    RUNNING("RUNNING");

    private String code;

    GeneralApprovalStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
