package com.taltevo.rest.techpark.expansion;

public enum LeaseIssuerType {
    NORMAL_USER("NORMAL_USER");

    private String code;

    LeaseIssuerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
