package com.taltevo.rest.forum;

public enum PostLikeFlag {
    NONE("NONE");

    private String code;

    PostLikeFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
