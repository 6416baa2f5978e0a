/*
 * Translates MessageSnapshot to and from the columns of the message-list table: build reads every
 * PROJECTION column by name from the cursor's current row, and toContentValues writes every field
 * except _id plus the owning login_account. ConversationUtils pairs the two for its read, update
 * and insert of a session's row.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Reads and writes MessageSnapshot rows of table_message_snapshot.
 */
public class MessageSnapshotBuilder {
    /**
     * Must name every column build reads, because getColumnIndexOrThrow throws
     * IllegalArgumentException on any that is missing.
     */
    public static final String[] PROJECTION = {"_id", "title", "content", "state", "icon", "icon_background",
            "unread_count", "time", "weight", "type", "key", "object", "peer_channel_token", "is_mute", "message_type",
            "category_id", "edit_cache", "edit_cache_time", "hot_line_conversation_id", "hot_line_is_server"};

    public static MessageSnapshot build(Cursor cursor) {
        MessageSnapshot s = new MessageSnapshot();
        s._id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        s.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        s.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        s.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        s.icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
        s.iconBackground = cursor.getInt(cursor.getColumnIndexOrThrow("icon_background"));
        s.unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("unread_count"));
        s.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        s.weight = cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
        s.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        s.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
        s.object = cursor.getString(cursor.getColumnIndexOrThrow("object"));
        s.peerChannelToken = cursor.getLong(cursor.getColumnIndexOrThrow("peer_channel_token"));
        // Stored as 0 or 1, and any nonzero value reads as true, matching how toContentValues
        // writes it.
        s.isMute = cursor.getInt(cursor.getColumnIndexOrThrow("is_mute")) != 0;
        s.messageType = cursor.getString(cursor.getColumnIndexOrThrow("message_type"));
        int category = cursor.getColumnIndexOrThrow("category_id");
        // The only nullable number: isNull is checked first so that a stored NULL stays null
        // rather than becoming a number.
        s.categoryId = cursor.isNull(category) ? null : cursor.getLong(category);
        s.editCache = cursor.getString(cursor.getColumnIndexOrThrow("edit_cache"));
        s.editCacheTime = cursor.getLong(cursor.getColumnIndexOrThrow("edit_cache_time"));
        s.hotLineConversationId = cursor.getString(cursor.getColumnIndexOrThrow("hot_line_conversation_id"));
        s.hotLineIsServer = cursor.getInt(cursor.getColumnIndexOrThrow("hot_line_is_server")) != 0;
        return s;
    }

    public static ContentValues toContentValues(MessageSnapshot s, long loginAccount) {
        // _id is never written, so an insert takes a new row id and an update leaves the existing
        // one.
        ContentValues v = new ContentValues();
        // login_account is written but never read back into the snapshot; it ties the row to an
        // account for the filtered queries in ConversationUtils.
        v.put("login_account", loginAccount);
        v.put("title", s.title);
        v.put("content", s.content);
        v.put("state", s.state);
        v.put("icon", s.icon);
        v.put("icon_background", s.iconBackground);
        v.put("unread_count", s.unreadCount);
        v.put("time", s.time);
        v.put("weight", s.weight);
        v.put("type", s.type);
        v.put("key", s.key);
        v.put("object", s.object);
        v.put("peer_channel_token", s.peerChannelToken);
        v.put("is_mute", s.isMute ? 1 : 0);
        v.put("message_type", s.messageType);
        // A null categoryId is stored as NULL, which build turns back into null.
        v.put("category_id", s.categoryId);
        v.put("edit_cache", s.editCache);
        v.put("edit_cache_time", s.editCacheTime);
        v.put("hot_line_conversation_id", s.hotLineConversationId);
        v.put("hot_line_is_server", s.hotLineIsServer ? 1 : 0);
        return v;
    }
}
