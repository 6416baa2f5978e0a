package com.taltevo.rest.group;

public enum TouristPostPolicyFlag {
    INTERACT("INTERACT"), HIDE("HIDE");

    private String code;

    TouristPostPolicyFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
