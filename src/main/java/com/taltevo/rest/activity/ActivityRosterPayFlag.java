package com.taltevo.rest.activity;

public enum ActivityRosterPayFlag {
    REFUND("REFUND"), PAY("PAY");

    private String code;

    ActivityRosterPayFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
