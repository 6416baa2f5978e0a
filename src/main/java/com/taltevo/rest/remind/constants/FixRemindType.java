package com.taltevo.rest.remind.constants;

public enum FixRemindType {
    ONLY_TODAY("ONLY_TODAY"), ALL("ALL"), FEATURE("FEATURE");

    private String code;

    FixRemindType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
