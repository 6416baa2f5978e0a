package com.taltevo.rest.group;

public enum GroupOpRequestStatus {
    REQUESTING("REQUESTING"), NONE("NONE"), ACCEPTED("ACCEPTED"), REJECTED("REJECTED");

    private String code;

    GroupOpRequestStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
