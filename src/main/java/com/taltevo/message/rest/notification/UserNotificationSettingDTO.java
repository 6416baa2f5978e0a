/*
 * Two boxed byte flags for a session, so either may be null; the flag values are not defined here.
 */
package com.taltevo.message.rest.notification;

/**
 * How the user gets a session's messages: muted or not, and whether the other party is in the
 * user's blacklist.
 */
public class UserNotificationSettingDTO {
    private Byte muteFlag;
    private Byte blackFlag;

    public Byte getMuteFlag() {
        return muteFlag;
    }

    public Byte getBlackFlag() {
        return blackFlag;
    }
}
