/*
 * Defines a single flag value, MUTE, coded as byte 0; there is no reverse lookup.
 */
package com.taltevo.rest.group;

public enum GroupMemberMuteNotificationFlag {
    MUTE((byte) 0);

    private byte code;

    GroupMemberMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
