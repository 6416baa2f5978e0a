/*
 * Lists geo types by byte code; GAO_DE is the only constant, with code 0.
 */
package com.taltevo.rest.community_map;

public enum CommunityMapGeoType {
    GAO_DE((byte) 0);

    private byte code;

    CommunityMapGeoType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
