/*
 * Lists shop flags by byte code; NOT_OPEN_IN_BIZ is the only constant, with code 0.
 */
package com.taltevo.rest.community_map;

public enum CommunityMapShopFlag {
    NOT_OPEN_IN_BIZ((byte) 0);

    private byte code;

    CommunityMapShopFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
