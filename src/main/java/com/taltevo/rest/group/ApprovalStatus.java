package com.taltevo.rest.group;

public enum ApprovalStatus {
    WAITING_FOR_APPROVING("WAITING_FOR_APPROVING"), AGREEMENT("AGREEMENT"), REJECTION("REJECTION");

    private String code;

    ApprovalStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
