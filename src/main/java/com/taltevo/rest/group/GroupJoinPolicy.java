package com.taltevo.rest.group;

public enum GroupJoinPolicy {
    NEED_APPROVE("NEED_APPROVE"), FREE("FREE");

    private String code;

    GroupJoinPolicy(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
