package com.taltevo.rest.remind.constants;

public enum RemindRepeatType {
    NONE("NONE");

    private String code;

    RemindRepeatType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
