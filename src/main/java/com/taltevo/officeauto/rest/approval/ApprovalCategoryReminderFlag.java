package com.taltevo.officeauto.rest.approval;

public enum ApprovalCategoryReminderFlag {
    ACTIVE("ACTIVE");

    private String code;

    ApprovalCategoryReminderFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
