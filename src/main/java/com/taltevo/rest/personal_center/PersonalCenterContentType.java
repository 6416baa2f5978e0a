package com.taltevo.rest.personal_center;

public enum PersonalCenterContentType {
    MY_PUBLISH("MY_PUBLISH"), MY_COLLECT("MY_COLLECT");

    private String code;

    PersonalCenterContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
