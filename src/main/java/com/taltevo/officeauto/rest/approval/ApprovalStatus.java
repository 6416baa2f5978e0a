package com.taltevo.officeauto.rest.approval;

public enum ApprovalStatus {
    REJECTION("REJECTION"), AGREEMENT("AGREEMENT"), WAITING_FOR_APPROVING("WAITING_FOR_APPROVING");

    private String code;

    ApprovalStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
