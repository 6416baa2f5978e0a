package com.taltevo.rest.remind.constants;

public enum RemindSourceType {
    MEETING;

    private String type;
    private Long moduleId;

    public String getType() {
        return type;
    }

    public Long getModuleId() {
        return moduleId;
    }
}
