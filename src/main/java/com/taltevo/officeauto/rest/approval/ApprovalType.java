package com.taltevo.officeauto.rest.approval;

public enum ApprovalType {
    ABSENCE("ABSENCE"), EXCEPTION("EXCEPTION"), OVERTIME("OVERTIME");

    private String code;

    ApprovalType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
