package com.taltevo.rest.activity;

public enum ActivityChargeFlag {
    CHARGE("CHARGE");

    private String code;

    ActivityChargeFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
