package com.taltevo.rest.user;

public enum UserMuteNotificationFlag {
    MUTE("MUTE"), NONE("NONE");

    private String code;

    UserMuteNotificationFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
