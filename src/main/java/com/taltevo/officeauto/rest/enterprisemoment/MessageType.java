package com.taltevo.officeauto.rest.enterprisemoment;

public enum MessageType {
    DO_FAVOURITE("DO_FAVOURITE");

    private String code;

    MessageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
