/*
 * Defines four request states, REQUESTING 0, NONE 1, ACCEPTED 2 and REJECTED 3; callers compare
 * getCode.
 */
package com.taltevo.rest.group;

public enum GroupOpRequestStatus {
    REQUESTING((byte) 0), NONE((byte) 1), ACCEPTED((byte) 2), REJECTED((byte) 3);

    private byte code;

    GroupOpRequestStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
