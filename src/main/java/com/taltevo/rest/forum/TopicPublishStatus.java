package com.taltevo.rest.forum;

public enum TopicPublishStatus {
    PUBLISHED((byte) 0);

    private byte code;

    TopicPublishStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
