/*
 * Pairs two mute states with fixed byte codes: MUTE is 0 and NONE is 1, read through getCode.
 */
package com.taltevo.rest.user;

public enum UserMuteNotificationFlag {
    MUTE((byte) 0), NONE((byte) 1);

    private byte code;

    UserMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
