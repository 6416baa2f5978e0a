package com.taltevo.rest.techpark.expansion;

public enum ApplyEntryApplyType {
    APPLY("APPLY");

    private String code;

    ApplyEntryApplyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
