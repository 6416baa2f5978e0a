package com.taltevo.rest.forum;

public enum TopicPublishStatus {
    PUBLISHED("PUBLISHED");

    private String code;

    TopicPublishStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
