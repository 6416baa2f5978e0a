package com.taltevo.officeauto.rest.approval;

public enum TrueOrFalseFlag {
    FALSE("FALSE"), TRUE("TRUE");

    private String code;

    TrueOrFalseFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
