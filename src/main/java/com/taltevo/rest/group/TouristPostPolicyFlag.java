/*
 * Maps the two tourist post policies, interact and hide, to the byte codes 0 and 1.
 */
package com.taltevo.rest.group;

public enum TouristPostPolicyFlag {
    INTERACT((byte) 0), HIDE((byte) 1);

    private byte code;

    TouristPostPolicyFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
