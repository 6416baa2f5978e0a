/*
 * Maps the group details and router actions to the byte codes 0 and 1.
 */
package com.taltevo.rest.launchpad;

public enum ActionType {
    GROUP_DETAILS((byte) 0), ROUTER((byte) 1);

    private byte code;

    ActionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
