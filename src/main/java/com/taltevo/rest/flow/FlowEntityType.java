package com.taltevo.rest.flow;

public enum FlowEntityType {
    FLOW_SELECTION("FLOW_SELECTION"), FLOW_USER("FLOW_USER");

    private String code;

    FlowEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
