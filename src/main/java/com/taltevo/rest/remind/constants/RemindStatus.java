package com.taltevo.rest.remind.constants;

public enum RemindStatus {
    UNDO("UNDO"), DONE("DONE");

    private String code;

    RemindStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
