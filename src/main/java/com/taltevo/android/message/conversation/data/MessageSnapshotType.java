package com.taltevo.android.message.conversation.data;

/**
 * Kinds of rows of the message list (the "type" column of table_message_snapshot).
 */
public class MessageSnapshotType {
    /** A chat session. */
    public static final int MESSAGE_SESSION = 1;
    /** A hotline conversation seen from the service side. */
    public static final int HOT_LINE_SERVER_GROUP_SESSION = 2;
}
