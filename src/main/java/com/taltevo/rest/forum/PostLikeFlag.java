/*
 * Byte codes for a post's like state: NONE is 0 and LIKE is 1.
 */
package com.taltevo.rest.forum;

public enum PostLikeFlag {
    NONE((byte) 0),
    LIKE((byte) 1);

    private byte code;

    PostLikeFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
