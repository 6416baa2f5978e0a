package com.taltevo.android.message.conversation.data;

/**
 * What a row of the session list stands for: a message session, or a hotline's group of sessions
 * on its server side.
 */
public enum MessageSnapshotType {
    MESSAGE_SESSION(0),
    HOT_LINE_SERVER_GROUP_SESSION(1);

    private final int code;

    MessageSnapshotType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static MessageSnapshotType fromCode(int code) {
        for (MessageSnapshotType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
