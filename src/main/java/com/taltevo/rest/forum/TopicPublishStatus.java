/*
 * Byte codes for a topic's publish state: PUBLISHED is 0 and DRAFT is 1.
 */
package com.taltevo.rest.forum;

public enum TopicPublishStatus {
    PUBLISHED((byte) 0),
    DRAFT((byte) 1);

    private byte code;

    TopicPublishStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
