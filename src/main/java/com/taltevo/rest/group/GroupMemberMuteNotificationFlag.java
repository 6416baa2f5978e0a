package com.taltevo.rest.group;

public enum GroupMemberMuteNotificationFlag {
    MUTE("MUTE");

    private String code;

    GroupMemberMuteNotificationFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
