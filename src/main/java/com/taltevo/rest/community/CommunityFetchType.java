/*
 * Lists community fetch modes; ONLY_COMMUNITY is the only one, with byte code 0, and getCode
 * returns it.
 */
package com.taltevo.rest.community;

public enum CommunityFetchType {
    ONLY_COMMUNITY((byte) 0);

    private byte code;

    CommunityFetchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
