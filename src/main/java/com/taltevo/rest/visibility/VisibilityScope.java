package com.taltevo.rest.visibility;

public enum VisibilityScope {
    ALL("ALL"), COMMUNITY("COMMUNITY");

    private String code;

    VisibilityScope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
