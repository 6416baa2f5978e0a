package com.taltevo.officeauto.rest.enterprisemoment;

public enum ScopeType {
    ORGANIZATION("ORGANIZATION");

    private String code;

    ScopeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
