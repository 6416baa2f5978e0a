package com.taltevo.rest.launchpad;

public enum ActionType {
    GROUP_DETAILS("GROUP_DETAILS"), ROUTER("ROUTER");

    private String code;

    ActionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
