/*
 * Two-way lookup between the single session display mode and its text code.
 */
package com.taltevo.message.rest.messaging;

/**
 * How a session's messages are shown: NOTICE sessions (system and service notices) open as a
 * notice list instead of a chat.
 */
public enum UserMessageType {
    NOTICE("NOTICE");

    private final String code;

    UserMessageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Unlike ChannelType.fromCode, there is no null guard. A null code still returns null, because
     * equals on a non-null string with a null argument is false.
     */
    public static UserMessageType fromCode(String code) {
        for (UserMessageType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
