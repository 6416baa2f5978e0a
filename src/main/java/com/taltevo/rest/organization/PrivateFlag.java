package com.taltevo.rest.organization;

public enum PrivateFlag {
    PUBLIC("PUBLIC");

    private String code;

    PrivateFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
