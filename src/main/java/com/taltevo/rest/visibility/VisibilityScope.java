/*
 * Maps ALL to byte 0 and COMMUNITY to 1. The code is a primitive byte, so it is never null.
 */
package com.taltevo.rest.visibility;

public enum VisibilityScope {
    ALL((byte) 0), COMMUNITY((byte) 1);

    private byte code;

    VisibilityScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
