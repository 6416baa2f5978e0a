package com.taltevo.android.message.conversation.data;

/**
 * One row of the session list (table_message_snapshot): the session it stands for (key, its
 * identifier), what it shows (title, content, icon, time), its unread count and whether it is muted.
 */
public class MessageSnapshot {
    public long _id;
    public String title;
    public String content;
    public int state;
    public String icon;
    public int iconBackground;
    public int unreadCount;
    public long time;
    public int weight;
    public MessageSnapshotType type;
    public String key;
    public String object;
    public long peerChannelToken;
    public boolean isMute;
    public String messageType;
    public long categoryId;
    public String editCache;
    public long editCacheTime;
    public String hotLineConversationId;
    public boolean hotLineIsServer;
}
