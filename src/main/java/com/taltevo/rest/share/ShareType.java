package com.taltevo.rest.share;

public enum ShareType {
    POST("POST");

    private String code;

    ShareType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
