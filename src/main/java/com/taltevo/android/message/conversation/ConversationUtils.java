package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.utils.Utils;

/**
 * Reads and writes the session list rows (table_message_snapshot) of the logged-in user.
 */
public class ConversationUtils {

    private static final String[] SNAPSHOT_PROJECTION = new String[]{
            "_id", "title", "content", "state", "icon", "icon_background", "unread_count", "time", "weight",
            "type", "key", "object", "peer_channel_token", "is_mute", "message_type", "category_id",
            "edit_cache", "edit_cache_time", "hot_line_conversation_id", "hot_line_is_server"
    };

    /**
     * The session list row of the session with that identifier; null when the session has none.
     */
    public static MessageSnapshot getMessageSnapshots(Context context, String sessionIdentifier) {
        if (context == null || sessionIdentifier == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, SNAPSHOT_PROJECTION,
                    "key = ?", new String[]{sessionIdentifier}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return buildSnapshot(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * Writes the row back under its session identifier.
     */
    public static void updateSnapshots(Context context, MessageSnapshot snapshot) {
        if (context == null || snapshot == null || snapshot.key == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("title", snapshot.title);
        cv.put("content", snapshot.content);
        cv.put("state", snapshot.state);
        cv.put("icon", snapshot.icon);
        cv.put("icon_background", snapshot.iconBackground);
        cv.put("unread_count", snapshot.unreadCount);
        cv.put("time", snapshot.time);
        cv.put("weight", snapshot.weight);
        cv.put("type", snapshot.type == null ? MessageSnapshotType.MESSAGE_SESSION.getCode() : snapshot.type.getCode());
        cv.put("key", snapshot.key);
        cv.put("object", snapshot.object);
        cv.put("peer_channel_token", snapshot.peerChannelToken);
        cv.put("is_mute", snapshot.isMute ? 1 : 0);
        cv.put("message_type", snapshot.messageType);
        cv.put("category_id", snapshot.categoryId);
        cv.put("edit_cache", snapshot.editCache);
        cv.put("edit_cache_time", snapshot.editCacheTime);
        cv.put("hot_line_conversation_id", snapshot.hotLineConversationId);
        cv.put("hot_line_is_server", snapshot.hotLineIsServer ? 1 : 0);
        int updated = context.getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, cv,
                "key = ?", new String[]{snapshot.key});
        if (updated == 0) {
            context.getContentResolver().insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, cv);
        }
    }

    private static MessageSnapshot buildSnapshot(Cursor cursor) {
        MessageSnapshot snapshot = new MessageSnapshot();
        snapshot._id = cursor.getLong(0);
        snapshot.title = cursor.getString(1);
        snapshot.content = cursor.getString(2);
        snapshot.state = cursor.getInt(3);
        snapshot.icon = cursor.getString(4);
        snapshot.iconBackground = cursor.getInt(5);
        snapshot.unreadCount = cursor.getInt(6);
        snapshot.time = cursor.getLong(7);
        snapshot.weight = cursor.getInt(8);
        snapshot.type = MessageSnapshotType.fromCode(cursor.getInt(9));
        snapshot.key = cursor.getString(10);
        snapshot.object = cursor.getString(11);
        snapshot.peerChannelToken = cursor.getLong(12);
        snapshot.isMute = cursor.getInt(13) == 1;
        snapshot.messageType = cursor.getString(14);
        snapshot.categoryId = cursor.getLong(15);
        snapshot.editCache = cursor.getString(16);
        snapshot.editCacheTime = cursor.getLong(17);
        snapshot.hotLineConversationId = cursor.getString(18);
        snapshot.hotLineIsServer = cursor.getInt(19) == 1;
        return snapshot;
    }
}
