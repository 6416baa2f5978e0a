/*
 * Holds one message-list row and orders rows for display through compareTo.
 */
package com.taltevo.android.message.conversation.data;

/**
 * A row of the message list (table_message_snapshot): a session's title, last message, unread
 * count and settings. Rows sort by weight (pinned first), then newest first.
 */
public class MessageSnapshot implements Comparable<MessageSnapshot> {
    public int _id;
    public String title;
    public String content;
    public int state;
    public String icon;
    public int iconBackground;
    public int unreadCount;
    public long time;
    public int weight;
    public int type = MessageSnapshotType.MESSAGE_SESSION;
    /** The session identifier. */
    public String key;
    public String object;
    public long peerChannelToken;
    public boolean isMute;
    public String messageType;
    public Long categoryId;
    public String editCache;
    public long editCacheTime;
    public String hotLineConversationId;
    public boolean hotLineIsServer;

    @Override
    public int compareTo(MessageSnapshot other) {
        if (weight != other.weight) {
            // The larger weight sorts first: weight 2 against 1 returns -1, putting this row
            // ahead.
            return other.weight > weight ? 1 : -1;
        }
        // A row's recency is the later of its last message and its draft, so time 100 with a draft
        // at 250 sorts as 250.
        long mine = Math.max(time, editCacheTime);
        long theirs = Math.max(other.time, other.editCacheTime);
        // The arguments are swapped to put the newest first; equal times compare as 0.
        return Long.compare(theirs, mine);
    }
}
