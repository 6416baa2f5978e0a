package com.taltevo.rest.flow;

public enum FlowOwnerType {
    GENERAL_APPROVAL("GENERAL_APPROVAL");

    private String code;

    FlowOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
