package com.taltevo.officeauto.rest.approval;

public enum ApprovalQueryType {
    WAITING_FOR_APPROVE("WAITING_FOR_APPROVE"), APPROVED("APPROVED");

    private String code;

    ApprovalQueryType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
